// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.splash.SplashADListener (splash ad callbacks).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADClicked();

    void onADPresent();

    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);
}
