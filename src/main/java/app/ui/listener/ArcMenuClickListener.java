/*
 * Plays the activity's click sound each time an arc menu item is tapped, only while the activity's
 * soundOn flag is set.
 */
package app.ui.listener;

import com.lorvotor.monster.ui.activity.MengActivity2;
import com.lorvotor.monster.ui.view.capricorn.ArcMenu;

public class ArcMenuClickListener implements ArcMenu.onArcLayoutClick {
    public final MengActivity2 activity;

    public ArcMenuClickListener(MengActivity2 myFaceActivity) {
        activity = myFaceActivity;
    }

    @Override
    public void onClick() {
        if (activity.soundOn) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
