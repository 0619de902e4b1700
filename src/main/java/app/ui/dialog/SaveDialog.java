/*
 * Builds the dialog from dia_save, routes its three buttons to onClick, and applies the optional
 * top picture when created. Callers set the picture and the listener before showing it, then
 * branch on the clicked view's id.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.monster.R;

/**
 * Capture (overwrite)/save (new file)/cancel choice with an optional top image.
 */
public class SaveDialog extends Dialog implements android.view.View.OnClickListener {

    private ImageView save = null;
    private ImageView capture = null;
    private ImageView cancel = null;
    private ImageView top = null;
    /**
     * Null means every button only closes the dialog.
     */
    private View.OnClickListener onClickListener = null;
    /**
     * -1 means no picture was chosen, so top keeps the one from the layout; setTopSrc replaces it.
     */
    private int topResId = -1;

    public SaveDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold top, save, capture and cancel, since the buttons are used without a
        // null check.
        setContentView(R.layout.dia_save);
        top = findViewById(R.id.top);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        capture = findViewById(R.id.capture);
        capture.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        if (topResId != -1) {
            top.setImageResource(topResId);
        }

        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses first, then forwards the view so the caller can tell them
        // apart by id.
        dismiss();
        if (onClickListener != null)
            onClickListener.onClick(v);
    }


    /**
     * Read only in onCreate, so a call after the first show does not change the picture on screen.
     */
    public void setTopSrc(int resId) {
        this.topResId = resId;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void setBgTrans() {
        Window dialogWindow = getWindow();
        // 设置Dialog背景为透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.setAttributes(dialogWindow.getAttributes());
    }


}
