/*
 * Runs on a timer thread to set the device wallpaper to the face view's current bitmap, then posts
 * a success toast to the UI thread through canvasLayout.
 */
package app.ui.listener;

import android.app.WallpaperManager;
import android.widget.Toast;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MengActivity2;

import java.io.IOException;
import java.util.TimerTask;

public class WallpaperTask extends TimerTask {
    public final MengActivity2 activity;

    public WallpaperTask(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void run() {
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        try {
            wm.setBitmap(MengActivity2.faceView.getBitmap());
            // The toast is posted because a Toast needs a thread with a Looper, and TimerTask.run
            // executes on the Timer's own thread.
            activity.canvasLayout.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.changedWhirlWallpaper), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            // On either exception, the trace is only printed and no toast appears.
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

}
