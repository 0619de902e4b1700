/*
 * Dialog-button handler on MainActivity that opens a second, confirming exit dialog, which the
 * user cannot dismiss by touching outside it.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.monster.ui.activity.MainActivity;

import app.ui.dialog.exit.ExitConfirmDialog;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExitConfirmDialog confirmDialog = new ExitConfirmDialog(activity);
        // onConfirm does nothing, so only the cancel path ends the activity.
        confirmDialog.callback = new ExitConfirmDialog.Callback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void cancel() {
                // Finishing MainActivity is what exits from this screen.
                activity.finish();
            }
        };
        // Touching outside does not close the dialog, so the user must choose one of its actions.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
}
