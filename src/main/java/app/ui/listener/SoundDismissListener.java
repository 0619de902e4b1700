/*
 * Dismiss handler for the sound dialog; plays the click sound only when click sounds are on.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.monster.ui.activity.MengActivity1;

public class SoundDismissListener implements DialogInterface.OnDismissListener {
    public final MengActivity1 activity;
    public SoundDismissListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.clickSoundOn) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
    }
}
