/*
 * Ad listener that, once an ad is closed, opens MengActivity2 from MengActivity1 and then calls
 * AdManager.showInterstitial.
 */
package app.ui.listener;

import app.ads.AdManager;
import app.ads.listener.AdStateListener;

import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.ui.activity.MengActivity1;
import com.lorvotor.monster.ui.activity.MengActivity2;

public class AdClosedListener extends AdStateListener {
    public final MengActivity1 activity;
    public AdClosedListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Request code 1, so the result comes back to MengActivity1's onActivityResult.
        BaseActivity.launchForResult(activity, MengActivity2.class, 1);
        AdManager.showInterstitial(activity, false);
    }
}
