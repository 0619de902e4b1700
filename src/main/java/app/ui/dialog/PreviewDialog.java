/*
 * Previews a bitmap with one save button; a tap dismisses the dialog, then hands the clicked view
 * to the caller's listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.monster.R;

public class PreviewDialog extends Dialog implements android.view.View.OnClickListener {

    private ImageView save = null;
    private ImageView res = null;
    /**
     * Null means a tap on save only closes the dialog.
     */
    private View.OnClickListener onClickListener = null;
    /**
     * Public, so callers can set it directly or through setResBitmap; both write this same field.
     */
    public Bitmap bitmap = null;

    public PreviewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the views res and save, since both are used without a null check.
        setContentView(R.layout.dia_unlock_from_watch_ds);
        res = findViewById(R.id.res);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        // The bitmap is applied only here, so it has to be set before the first show.
        if(bitmap!=null) res.setImageBitmap(bitmap);
        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if(onClickListener!=null) onClickListener.onClick(v);
    }

    public void setResBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    private void setBgTrans() {
        Window dialogWindow = getWindow();
        // 设置Dialog背景为透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.setAttributes(dialogWindow.getAttributes());
    }
}
