/*
 * Runtime-permission helper: requestPermissions checks what is already granted, asks the system
 * for the rest, and keeps the callback and request code in static fields. The hosting activity
 * must forward its onRequestPermissionsResult here so the stored callback hears onGranted or
 * onDenied. Because that state is static, only one request can be pending at a time.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
	/**
	 * Stays -1 until a request is actually sent, so a result is matched only against the last code
	 * that went to the system.
	 */
	public static int requestCode = -1;
	/**
	 * Shared across all callers; each requestPermissions call replaces it, so a later request
	 * overwrites the callback of an earlier pending one.
	 */
	public static PermissionCallback callback;

	public interface PermissionCallback {
		void onGranted();
		void onDenied();
	}

	public interface DialogCallback {
	}

	//前提：需要权限操作时，调用本类即可
	public static void requestPermissions(Activity activity,
										  int requestCode,
										  String[] permissions,
										  PermissionCallback callback) {
		if (activity == null) throw new NullPointerException("Activity or Fragment should not be null");
		boolean isSupportFragment = (Object) activity instanceof androidx.fragment.app.Fragment;
		boolean isFragment = (Object) activity instanceof android.app.Fragment;
		// Stored before the early return, so both the immediate-grant path and a later forwarded
		// result use this callback.
		PermissionUtils.callback = callback;
        // When everything is already granted, onGranted runs at once and synchronously, and no
        // system dialog appears.
        if (hasPermissions(toContext(activity), permissions)) {
            if (PermissionUtils.callback != null)
                PermissionUtils.callback.onGranted();
            return;
        }
		Context context = toContext(activity);
		// Collects only the permissions still denied, so the system dialog asks just for those.
		ArrayList<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission)
					== PackageManager.PERMISSION_DENIED) {
				permissionList.add(permission);
			}
		}
		if (permissionList.size() > 0) {
			PermissionUtils.requestCode = requestCode;
			// Activity.requestPermissions (API 23+) shows the system prompt; the answer arrives in
			// the activity's onRequestPermissionsResult.
			activity.requestPermissions(
					permissionList.toArray(new String[permissionList.size()]),
					requestCode
			);
		}
	}

	public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		if (requestCode == PermissionUtils.requestCode) {
            // An empty grantResults array counts as denied; otherwise a single non-granted entry
            // is enough to deny.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
			if (granted) {
				if (callback != null)
					callback.onGranted();
			} else {
				if (callback != null)
					callback.onDenied();
			}
		}
	}

	/**
	 * Fragments resolve to their host activity through getActivity; anything else is cast to
	 * Activity and throws if it is not one.
	 */
	public static Context toContext(Object object) {
		return object instanceof android.app.Fragment
				?((android.app.Fragment) object).getActivity()
				:object instanceof androidx.fragment.app.Fragment
					?((androidx.fragment.app.Fragment) object).getActivity()
					:(Activity) object;
	}

	public static boolean hasPermissions(Context context, String... permissions) {
		// Below Android M permissions are granted at install, so the loop is skipped and the
		// method returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String perm : permissions) {
				if (ContextCompat.checkSelfPermission(context, perm)
						== PackageManager.PERMISSION_DENIED) {
					return false;
				}
			}
		}
		return true;
	}
}
