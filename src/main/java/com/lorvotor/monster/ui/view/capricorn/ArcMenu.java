package com.lorvotor.monster.ui.view.capricorn;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.imageutil.ScreenLayoutHelper;

import com.lorvotor.monster.R;

/**
 * Toolbar of the scene editor: a centre button that fans its items out on an arc around itself
 * and folds them away again on the next tap. The centre button sits in the middle of the menu's
 * area, so the owner moves the menu until that middle lands on the corner it wants.
 */
public class ArcMenu extends ViewGroup {

    /**
     * Told of every tap on the centre button.
     */
    public interface onArcLayoutClick {
        void onClick();
    }

    private final ImageView button;
    private int moveWidth, moveHeight;
    private int fromDegrees = 270, toDegrees = 360;
    private int childSize;
    private int gravity = Gravity.BOTTOM | Gravity.LEFT;
    private boolean expanded;
    private onArcLayoutClick onClick;

    public ArcMenu(Context context) {
        super(context);
        childSize = design(48);
        button = new ImageView(context);
        button.setImageResource(R.mipmap.arc_menu);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                for (int i = 1; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
                }
                if (onClick != null) {
                    onClick.onClick();
                }
            }
        });
        addView(button);
    }

    /**
     * Size of the area the menu covers, in pixels.
     */
    public void setMove(int width, int height) {
        moveWidth = width;
        moveHeight = height;
        requestLayout();
    }

    /**
     * Adds an item to the end of the arc; a tap on it goes to listener. Items show only while the
     * menu is open.
     */
    public void addItem(View item, OnClickListener listener) {
        item.setOnClickListener(listener);
        item.setVisibility(expanded ? VISIBLE : GONE);
        addView(item);
    }

    /**
     * The items are spread evenly from fromDegrees to toDegrees, measured for a menu in the
     * bottom-left corner (0 points right, 270 up, so 270..360 is the quarter circle up to right).
     * childSize is the side of the button and of each item, in units of the 480-wide design space
     * (ScreenLayoutHelper) the owner places the menu in, so it follows the screen width.
     */
    public void setDegrees(int fromDegrees, int toDegrees, int childSize) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.childSize = design(childSize);
        requestLayout();
    }

    /**
     * The corner the menu sits in, as Gravity flags (53 = Gravity.TOP | Gravity.RIGHT). The arc is
     * mirrored from the bottom-left one so that it opens away from that corner's edges.
     */
    public void setGravityDegree(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setOnClick(onArcLayoutClick onClick) {
        this.onClick = onClick;
    }

    private int design(int value) {
        return new ScreenLayoutHelper(getContext()).scaleWidth(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(moveWidth, widthMeasureSpec), resolveSize(moveHeight, heightMeasureSpec));
        int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int half = childSize / 2;
        button.layout(centerX - half, centerY - half, centerX + half, centerY + half);
        int count = getChildCount() - 1;
        double step = count > 1 ? Math.toRadians(toDegrees - fromDegrees) / (count - 1) : 0;
        // Far enough out that neighbours keep a fifth of their size between them and the
        // button stays clear.
        double radius = Math.max(childSize * 2, step > 0 ? childSize * 0.6 / Math.sin(step / 2) : 0);
        int signX = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1 : 1;
        int signY = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? -1 : 1;
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(fromDegrees) + step * i;
            int x = centerX + (int) Math.round(signX * radius * Math.cos(angle));
            int y = centerY + (int) Math.round(signY * radius * Math.sin(angle));
            getChildAt(i + 1).layout(x - half, y - half, x + half, y + half);
        }
    }
}
