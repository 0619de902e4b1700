package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.color.ColorPairSource;
import app.imageutil.ScreenLayoutHelper;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.view.ColorPickerView;

import java.util.List;

/**
 * Colour picker dialog. The back key restores the colours set in colorPalette before the first show,
 * and ok keeps the picker's changes.
 */
public class ColorPickDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context = null;
    private ImageView ok = null;
    private LinearLayout layout;
    /**
     * Current colours (restored on back) and the scene list they belong to.
     */
    public List<Integer> colorPalette = null;
    public List<Integer> colorFrom = null;
    /**
     * Must be set before the first show, since onCreate builds the picker with this listener.
     * The listener must not be null.
     */
    public ColorPairSource colorPairSource = null;

    private ScreenLayoutHelper layoutHelper = null;
    private ColorPickerView cpv;


    public ColorPickDialog(Context context) {
        super(context, R.style.DialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context = context;
        layoutHelper = new ScreenLayoutHelper(context);
        // Outside touches cannot close it, so only ok or back end the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Window offsets are converted through ScreenLayoutHelper.
        wl.x = layoutHelper.scaleWidth(0);
        wl.y = layoutHelper.scaleHeight(300);
        window.setAttributes(wl);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_file);
        layout = findViewById(R.id.colorLayout01);
        ok = findViewById(R.id.ok);
        // Color.parseColor("#FFFFFF") is 0xFFFFFFFF, which is -1 as an int.
        int initialColor = Color.parseColor("#FFFFFF");
        cpv = new ColorPickerView(context, initialColor, 1.1 * layoutHelper.screenWidth / ScreenLayoutHelper.DESIGN_WIDTH, colorPairSource);
        layout.addView(cpv);
        ok.setOnClickListener(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Restores the snapshot before super handles back.
            if (colorPairSource != null)
                colorPairSource.update(colorPalette, colorFrom);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses; ok adds nothing further.
        dismiss();
        switch (v.getId()) {
            case R.id.ok:
                break;
            default:
                break;
        }
    }
}
