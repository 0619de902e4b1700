// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.splash.SplashAD: no ad network is reached, so a
// fetch always reports onNoAD to its listener.
package com.qq.e.ads.splash;

import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private final SplashADListener listener;
    private Map<String, String> ext;

    public SplashAD(SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        listener.onNoAD(new AdError(5004, "no ad"));
    }

    /** Extra data of the shown ad; null while no ad has been shown. */
    public Map<String, String> getExt() {
        return ext;
    }
}
