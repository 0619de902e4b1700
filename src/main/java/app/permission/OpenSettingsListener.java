/*
 * Positive-button handler that opens the system app-details settings screen for this app, so the
 * user can grant a refused permission there.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.common.util.text.StringUtils;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final PermissionUtils.DialogCallback callback;

	public OpenSettingsListener(Context context, PermissionUtils.DialogCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context context = this.context;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The data URI is "package:" followed by this app's package name, which tells the details
		// screen which app to show.
		intent.setData(Uri.parse(StringUtils.newBuilder("package:").append(context.getPackageName()).toString()));
		// Started from the stored context; MainDialogCallback passes its activity here, so no
		// new-task flag is needed.
		context.startActivity(intent);
	}
}
