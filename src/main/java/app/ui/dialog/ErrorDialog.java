package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.lorvotor.monster.R;

/**
 * The face editor's "go on to the scene" dialog: the picture imageRes and one button, iv_ok.
 */
public class ErrorDialog extends ClearConfirmDialog {

    /**
     * Image resource id of the picture shown.
     */
    public int imageRes;

    public ErrorDialog(Context context) {
        super(context);
        layoutId = R.layout.dialog_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contentRes = imageRes;
        super.onCreate(savedInstanceState);
    }
}
