/*
 * Permission callback for MainActivity: on denial it shows an AlertDialog explaining that storage
 * permission was refused, with a cancel button and a button that opens the app's settings page.
 * Granting needs no extra step here.
 */
package app.ui.listener;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.permission.CancelListener;
import app.permission.OpenSettingsListener;
import app.permission.PermissionUtils;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MainActivity;

public class MainDialogCallback implements PermissionUtils.PermissionCallback {
    public final MainActivity activity;
    public MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        // The activity itself: the AppCompat dialog needs its theme, and Settings is started from it.
        Context context = activity;
        // The activity is also passed as the DialogCallback both listeners take, so MainActivity
        // has to implement PermissionUtils.DialogCallback.
        MainActivity activity = this.activity;
        // Building or showing the dialog can throw; the exception is printed and no dialog
        // appears.
        try {
            new AlertDialog
                    .Builder(context)
                    .setTitle(context.getString(R.string.permission_dialog_title_permission))
                    .setMessage(context.getString(R.string.permission_storage_always_denied))
                    .setNegativeButton(context.getString(R.string.common_button_title_cancel), new CancelListener(activity))
                    .setPositiveButton(
                            context.getString(R.string.permission_dialog_button_title_open_setting),
                            new OpenSettingsListener(context, activity)
                    )
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGranted() {

    }
}
