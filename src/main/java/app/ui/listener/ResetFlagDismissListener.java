/*
 * When a dialog closes, this plays the click sound if sound is on. It also clears pendingLock in
 * every case, and RewardAdListener2.onAdClosed checks that flag before selecting the node.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.monster.ui.activity.MengActivity2;

public class ResetFlagDismissListener implements DialogInterface.OnDismissListener {
    public final MengActivity2 activity;

    public ResetFlagDismissListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.soundOn) {
            activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        activity.pendingLock = false;
    }
}
