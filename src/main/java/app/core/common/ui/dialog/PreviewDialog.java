/*
 * Shows one bitmap in a title-less dialog and sends its four action buttons through a single click
 * handler. The bitmap comes from the constructor and can be swapped later with setBitmap. onCreate
 * shows whichever bitmap the field holds at that moment.
 */
package app.core.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.monster.R;

/**
 * The gallery's preview of one picture with its actions (open, delete, wallpaper, share). A button
 * dismisses the dialog, then goes to listener.
 */
public class PreviewDialog extends Dialog implements View.OnClickListener {

    public View.OnClickListener listener = null;
    private Bitmap bitmap;
    private ImageView image = null;

    public PreviewDialog(Context context, Bitmap bitmap) {
        super(context);
        // The title must be turned off here, before onCreate calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_preview);
        image = findViewById(R.id.res);
        image.setImageBitmap(bitmap);
        // Every button gets this dialog as its listener, so the outside listener can tell the
        // buttons apart only by the view's id.
        for (int id : new int[]{R.id.confirm_btn, R.id.delete_photo_btn, R.id.delete_all_btn, R.id.share_btn}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before onCreate the image view is still null, so the new bitmap is only stored here and
        // onCreate shows it later.
        if (image != null) image.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) listener.onClick(v);
    }
}
