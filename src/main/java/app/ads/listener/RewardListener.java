package app.ads.listener;

/**
 * Callbacks of a rewarded or full-screen video ad. onAdClosed also runs on the host's resume when a
 * reward arrived while it was away.
 */
public interface RewardListener {
    void onAdLoaded();

    void onAdShown();

    void onVideoComplete();

    void onAdFailed(int errorCode);

    void onRewarded(Object reward);

    void onAdClosed();
}
