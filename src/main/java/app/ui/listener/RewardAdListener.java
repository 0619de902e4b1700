/*
 * Reward-ad callbacks for MengActivity1. onRewarded shows a toast, marks the activity with flag
 * and pendingAdShow, and unlocks. onAdClosed then calls showFullScreenVideo, applies the pending
 * item and shows a preview if flag is still set, and clears both markers. The other callbacks do
 * nothing.
 */
package app.ui.listener;

import android.widget.Toast;

import app.ads.AdManager;
import app.ads.listener.RewardListener;
import app.imageutil.ToastHolder;

import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.ui.activity.MengActivity1;

public class RewardAdListener implements RewardListener {
    public final MengActivity1 activity;
    public RewardAdListener(MengActivity1 activity) {
        this.activity = activity;
    }

	@Override
	public void onAdFailed(int errorCode) {

	}

	@Override
    public void onAdClosed() {
        BaseActivity activity = this.activity;
        AdManager.showFullScreenVideo(activity, activity.adHelper);
        // flag is set by onRewarded and cleared by ResetDismissListener, so the item is applied
        // only when a reward arrived and no reset happened since.
        if (this.activity.flag) {
            MengActivity1.applyPendingItem(this.activity);
            this.activity.showPreviewDialog();
        }
        // Both markers are cleared on every close, rewarded or not, so the next ad starts clean.
        this.activity.pendingAdShow = false;
        this.activity.flag = false;
    }

	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdShown() {
	}

	@Override
	public void onVideoComplete() {
	}

    @Override
    public void onRewarded(Object reward) {
        reward.toString();
        // A single Toast stored in ToastHolder is reused, so repeated rewards update the visible
        // text instead of stacking new toasts.
        Toast toast = ToastHolder.toast;
        if (toast == null) {
            ToastHolder.toast = Toast.makeText(activity, "onRewarded", Toast.LENGTH_LONG);
        } else {
            toast.setText("onRewarded");
        }
        ToastHolder.toast.show();
        activity.flag = true;
        activity.pendingAdShow = true;
        MengActivity1.applyUnlock(activity);
    }
}
