/*
 * Click handler for MengActivity1's select and confirm buttons. Select opens the select dialog
 * with -1. Confirm asks for write-storage permission, saves the current image, then opens the
 * select dialog with 1. Saving runs only once permission is granted, either at once or after the
 * activity forwards the result to PermissionUtils.
 */
package app.ui.listener;

import android.Manifest;
import android.view.View;

import app.permission.PermissionUtils;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MengActivity1;

public class PhotoClickListener implements View.OnClickListener {
    public final MengActivity1 activity;
    public PhotoClickListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                MengActivity1.showSelectDialog(activity, -1);
                break;
            case R.id.iv_ok:
                // Request code 1 is what PermissionUtils matches against when the activity
                // forwards the permission result.
                PermissionUtils.requestPermissions(activity, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // An existing name is reused, so saving overwrites that file;
                                // otherwise a new name is built, e.g. faceDir2 + "/photo123.jpg"
                                // when the clock reads 123 ms.
                                if (activity.currentName != null) {
                                    activity.saveImage(activity.currentName);
                                } else {
                                    activity.saveImage(activity.faceDir2 + "/photo" + System.currentTimeMillis() + ".jpg");
                                }
                                // The select dialog opens only after saveImage has returned, on
                                // the grant path.
                                MengActivity1.showSelectDialog(activity, 1);
                            }
                            @Override
                            public void onDenied() {

                            }
                        });
                break;
        }
    }
}
