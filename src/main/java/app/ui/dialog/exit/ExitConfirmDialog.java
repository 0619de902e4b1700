/*
 * Two-button dialog with no title bar. onCreate loads the layout and makes the dialog itself the
 * click listener of both buttons. onClick then chooses the callback method by the clicked view's
 * id, so callback has to be assigned before either button can be pressed.
 */
package app.ui.dialog.exit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorvotor.monster.R;

/**
 * Last question before leaving: confirm keeps the app running, cancel quits. Both dismiss first,
 * then report to callback.
 */
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Public and assigned from outside; onClick calls it with no null check, so it must be set
     * before show.
     */
    public Callback callback;

    public interface Callback {
        void onConfirm();

        void cancel();
    }

    public ExitConfirmDialog(Context context) {
        super(context);
        // The feature request has to come before any content view is set, and setContentView only
        // runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_confirm);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only the two buttons registered in onCreate reach here, so any id other than confirm_btn
        // means cancel_btn.
        if (v.getId() == R.id.confirm_btn) {
            callback.onConfirm();
        } else {
            callback.cancel();
        }
    }
}
