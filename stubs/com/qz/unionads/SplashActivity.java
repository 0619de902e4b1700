// Stand-in for the "unionads" ad module's com.qz.unionads.SplashActivity: a splash screen that asks
// for a GDT splash ad (which never loads here), waits the minimum display time through
// app.ads.SplashAdCallback and then opens targetClass.
package com.qz.unionads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;

import app.ads.SplashAdCallback;

public class SplashActivity extends Activity {
    /** Screen opened after the splash; set by the subclass before super.onCreate. */
    public Class<?> targetClass;
    /** Set by the subclass before super.onCreate: QQ channel with the ads privacy protocol not yet agreed. */
    public Boolean protocolPending = false;
    /** True while the splash is in the foreground, so leaving it does not open the target. */
    public boolean canJump = false;
    public long startTime;
    public long minDisplayTime = 2000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView skipView;
    public SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        ImageView logo = new ImageView(this);
        logo.setImageResource(getApplicationInfo().icon);
        container.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        skipView = new TextView(this);
        container.addView(skipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(container);
        startTime = System.currentTimeMillis();
        splashAD = new SplashAD(new SplashAdCallback(this));
        splashAD.fetchAndShowIn(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    public static void jumpToMain(SplashActivity activity) {
        if (activity.canJump) {
            activity.startActivity(new Intent(activity, activity.targetClass));
        }
        activity.finish();
    }
}
