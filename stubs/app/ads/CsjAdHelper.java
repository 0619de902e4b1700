// Stand-in for the CSJ/Pangle (ByteDance) ad network's helper: no ad ever loads and no reward is ever granted.
// Each show reports at once to its listener that the ad closed (reward listeners: that it failed).
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.listener.AdStateListener;
import app.ads.listener.RewardListener;
import app.ads.model.AdRequest;

public class CsjAdHelper {
    /** Error code reported to reward listeners: no ad to show. */
    public static final int NO_AD = 20001;
    /** The loaded ad; stays null because no ad ever loads. */
    public static Object loadedAd = null;

    public static void showBanner(Activity activity, FrameLayout container, AdStateListener listener) {
        if (listener != null) listener.onAdClosed();
    }

    public static void showInterstitial(Activity activity, AdStateListener listener, AdRequest request) {
        if (listener != null) listener.onAdClosed();
    }

    public static void showInterstitialLimited(Activity activity, AdStateListener listener) {
        if (listener != null) listener.onAdClosed();
    }

    public static void showFullScreenVideo(Activity activity, RewardListener listener, AdRequest request) {
        if (listener != null) listener.onAdFailed(NO_AD);
    }

    public static void showRewardVideo(Activity activity, RewardListener listener) {
        if (listener != null) listener.onAdFailed(NO_AD);
    }
}
