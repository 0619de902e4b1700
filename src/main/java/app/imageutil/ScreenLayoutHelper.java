package app.imageutil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Places views given in a 480x800 design space onto the screen. Rectangles are
 * {width, height, left, top} in design units.
 */
public class ScreenLayoutHelper {
    public static final int DESIGN_WIDTH = 480;
    public static final int DESIGN_HEIGHT = 800;
    public int screenWidth;
    public int screenHeight;

    public ScreenLayoutHelper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int scaleWidth(int x) {
        return x * screenWidth / DESIGN_WIDTH;
    }

    public int scaleHeight(int y) {
        return y * screenHeight / DESIGN_HEIGHT;
    }

    /** Widths and left edges follow the screen width, heights and top edges the screen height. */
    public void addScaledView(View view, int[] rect, RelativeLayout parent) {
        addView(view, scaleWidth(rect[0]), scaleHeight(rect[1]), scaleWidth(rect[2]), scaleHeight(rect[3]), parent);
    }

    /**
     * Every value follows the screen width, so the view keeps its shape and its place on the
     * square canvas whatever the screen's aspect ratio.
     */
    public void addAnchoredView(View view, int[] rect, RelativeLayout parent) {
        addView(view, scaleWidth(rect[0]), scaleWidth(rect[1]), scaleWidth(rect[2]), scaleWidth(rect[3]), parent);
    }

    private void addView(View view, int width, int height, int left, int top, RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        parent.addView(view, params);
    }
}
