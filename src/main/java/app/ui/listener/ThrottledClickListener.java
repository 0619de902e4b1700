package app.ui.listener;

import android.view.View;

import app.ads.AdManager;

import com.lorvotor.monster.ui.activity.MengActivity1;

public class ThrottledClickListener implements View.OnClickListener {
    public final MengActivity1 activity;
    public ThrottledClickListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are dropped; lastClickTime is static, so
        // the window is shared.
        if (currentTime - MengActivity1.lastClickTime > 1000) {
            MengActivity1.lastClickTime = currentTime;
            AdManager.showInterstitialLimited(activity, new AdClosedListener(activity));
        }
    }
}
