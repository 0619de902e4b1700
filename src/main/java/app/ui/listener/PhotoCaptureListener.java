package app.ui.listener;

import android.view.View;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MengActivity2;

import java.io.File;

public class PhotoCaptureListener implements View.OnClickListener {
    public final MengActivity2 activity;

    public PhotoCaptureListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onClick(View view) {
        // Saves only for the confirm button when nothing is loaded, and only if the image changed
        // or the last saved file is gone. Repeated taps write nothing.
        if (view.getId() == R.id.iv_ok && !activity.loadedFlag &&
                (activity.dirty || !new File(activity.restoreKey).exists()) ) {
            // Each save gets a new timestamped name, and restoreKey tracks the newest file.
            activity.restoreKey = activity.saveDir + "2/photo" + System.currentTimeMillis() + ".jpg";
            activity.saveImageToGallery(activity.restoreKey );
            activity.dirty = false;
        }
    }
}
