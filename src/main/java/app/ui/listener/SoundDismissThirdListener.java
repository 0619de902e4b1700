/*
 * Dismissing the attached dialog plays the activity's click sound, but only while soundOn is true.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.monster.ui.activity.MengActivity2;

public class SoundDismissThirdListener implements DialogInterface.OnDismissListener {
    public final MengActivity2 activity;

    public SoundDismissThirdListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.soundOn) {
            // A single play at full volume on both channels and normal speed, with nothing else
            // changed.
            activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
