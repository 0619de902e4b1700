/*
 * Handles GDT splash ad events for a SplashActivity by reading and driving that activity's fields
 * directly. It updates the skip countdown on each tick. On dismissal it jumps to the main screen.
 * When no ad arrives, it waits out what is left of the activity's minimum display time, then
 * finishes.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qz.unionads.SplashActivity;

public class SplashAdCallback implements SplashADListener {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        SplashActivity.jumpToMain(activity);
    }

    /**
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds the time left to the nearest second: 2600 ms shows 3.
        activity.skipView.setText(String.format("点击跳过 %d",
                Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADClicked() {
        // getExt can return null, in which case the click URL is logged as empty.
        String clickUrl = (activity.splashAD.getExt() != null ?
                activity.splashAD.getExt().get("clickUrl") : "");
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + clickUrl);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg()));

        // 等待剩余的最短展示时间后再离开开屏页
        long currentTime = System.currentTimeMillis();
        long costTime = currentTime - activity.startTime;
        // For example, a minDisplayTime of 2000 ms with 500 ms already spent waits 1500 ms; any
        // time spent over the minimum waits 0.
        long remainTime =
                costTime > activity.minDisplayTime ? 0 : activity.minDisplayTime - costTime;
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity always finishes, but the target screen starts only when canJump is
                // true.
                if (activity.canJump) {
                    activity.startActivity(new Intent(activity, activity.targetClass));
                }
                activity.finish();
            }
        }, remainTime);
    }
}
