/*
 * Deletes a photo when the confirm button is pressed. It then reloads the adapter's paths from the
 * myFace2 folder and moves the preview to a position that still exists. A click sound plays for
 * any view id.
 */
package app.ui.listener;

import android.view.View;

import app.imageutil.ImageHelper;
import app.util.FileExtensionsKt;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.PhotoActivity;

import java.io.File;

public class DeletePhotoClickListener implements View.OnClickListener {
    public final PhotoActivity activity;
    public final String path;

    public DeletePhotoClickListener(PhotoActivity photoActivity, String path) {
        activity = photoActivity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        activity.playSound(activity.bgIsSongClick, activity.soundId);
        if (view.getId() == R.id.iv_ok) {
            PhotoActivity photoActivity = activity;
            File file = new File(path);
            Boolean deleted = false;
            // A missing file leaves deleted false, so the list is not refreshed.
            if (file.exists()) {
                deleted = file.delete();
            }
            file.getPath();
            if (deleted.booleanValue()) {
                String faceDirPath = ImageHelper.getFilesDirPath(photoActivity.getApplicationContext()) + "/myFace2";
                photoActivity.adapter.setPaths(FileExtensionsKt.listFilePaths(faceDirPath));
                // For example, with 3 photos left and selectedPos 3, index 2 is chosen and stored.
                // An empty list leaves the preview as it was.
                if (photoActivity.adapter.getCount() > photoActivity.selectedPos) {
                    photoActivity.showPreview(photoActivity.selectedPos);
                } else if (photoActivity.adapter.getCount() > 0) {
                    int lastPos = photoActivity.adapter.getCount() - 1;
                    photoActivity.selectedPos = lastPos;
                    photoActivity.showPreview(lastPos);
                }
            }
        }
    }
}
