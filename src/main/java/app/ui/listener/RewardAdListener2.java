/*
 * Reacts to a rewarded ad. A reward unlocks the current node and raises two flags. Closing the ad
 * shows a full-screen video, then selects the node and opens its preview only if pendingLock is
 * still set. Both flags are cleared on every close, and the shown, loaded, completed and failed
 * events do nothing.
 */
package app.ui.listener;

import android.widget.Toast;

import app.ads.AdManager;
import app.ads.listener.RewardListener;
import app.imageutil.ToastHolder;

import com.lorvotor.monster.ui.activity.MengActivity2;

/**
 * 看广告后的回调
 */
public class RewardAdListener2 implements RewardListener {
    public final MengActivity2 activity;

    public RewardAdListener2(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onAdFailed(int messageId) {

    }

    @Override
    public void onRewarded(Object rewardName) {
        rewardName.toString();
        // One toast is kept in the shared ToastHolder. It is created on the first reward, and
        // after that only its text is set.
        Toast toast = ToastHolder.toast;
        if (toast == null) {
            ToastHolder.toast = Toast.makeText(activity, "onRewarded", Toast.LENGTH_LONG);
        } else {
            toast.setText("onRewarded");
        }

        // Set before unlocking, so that onAdClosed can select the node and show the preview.
        activity.pendingLock = true;
        activity.adPending = true;

        MengActivity2.unlockCurrentNode(activity);
    }

    @Override
    public void onAdClosed() {
        AdManager.showFullScreenVideo(activity, activity.adHelper);

        if (activity.pendingLock) {
            MengActivity2.selectCurrentNode(activity);
            activity.showPreviewDialog();
        }
        activity.pendingLock = false;
        activity.adPending = false;
    }
}
