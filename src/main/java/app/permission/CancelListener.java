/*
 * Negative-button handler for the permission dialog; its onClick adds nothing, so the button just
 * dismisses the dialog.
 */
package app.permission;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
	public final PermissionUtils.DialogCallback callback;

	public CancelListener(PermissionUtils.DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
