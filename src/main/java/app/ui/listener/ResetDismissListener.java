/*
 * Dismiss handler for the reset dialog: plays the click sound if enabled, then clears the
 * activity's flag.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.monster.ui.activity.MengActivity1;

public class ResetDismissListener implements DialogInterface.OnDismissListener {
    public final MengActivity1 activity;
    public ResetDismissListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.clickSoundOn) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
        // Clearing flag here means a later RewardAdListener.onAdClosed skips applying the pending
        // item.
        activity.flag = false;
    }
}
