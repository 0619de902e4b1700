/*
 * Saves the edited image from two buttons. It saves only when the image has changed or the file at
 * restoreKey is missing, and either save clears the dirty flag.
 */
package app.ui.listener;

import android.view.View;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MengActivity2;

import java.io.File;

public class PhotoButtonClickListener implements View.OnClickListener {
    public final MengActivity2 activity;

    public PhotoButtonClickListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture:
                if(activity.dirty == true || new File(activity.restoreKey).exists() == false) {
                    // The capture button writes to the restoreKey path itself.
                    activity.saveImageToGallery(activity.restoreKey );
                    activity.dirty = false;
                }
                break;
            case R.id.save:
                if(activity.dirty == true || new File(activity.restoreKey).exists() == false){
                    // The save button writes a new file named from the current time in
                    // milliseconds and leaves restoreKey unchanged.
                    activity.saveImageToGallery(activity.saveDir + "2/photo" + System.currentTimeMillis() + ".jpg");
                    activity.dirty = false;
                }
                break;
        }
    }
}
