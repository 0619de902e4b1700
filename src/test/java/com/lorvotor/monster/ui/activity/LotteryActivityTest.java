/*
 * Tests LotteryActivity's draw button, which adds coins, stores the time of the click and closes
 * the screen. Also tests that the editor's coin button opens the lottery, but starts nothing once
 * a draw has stored its time.
 */
package com.lorvotor.monster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lorvotor.monster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {
    @Test
    public void drawAddsCoinsStoresTimeAndReturns() {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        // Sets known starting values in the prefs the activity reads: 2 coins and a click time of
        // 0.
        prefs.edit().putFloat("Coins", 2f).putLong("preClickTime", 0).commit();

        long before = System.currentTimeMillis();
        activity.findViewById(R.id.btn_draw).performClick();

        float coins = prefs.getFloat("Coins", 0f);
        // A draw adds between 1 and 3 coins, so the 2 starting coins become 3 to 5.
        assertTrue(coins >= 3f && coins <= 5f);
        long stored = prefs.getLong("preClickTime", 0);
        // The stored time must fall between the clock reading just before the click and now.
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorCoinButtonOpensLotteryUntilADrawStartsTheWait() {
        // Robolectric's MediaPlayer plays only sources it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MengActivity1 editor = Robolectric.buildActivity(MengActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 1001 is the id the editor gives its coin button. The first tap starts LotteryActivity.
        editor.findViewById(1001).performClick();
        Intent lottery = shadowOf(editor).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());

        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class, lottery).setup().get();
        // The draw stores a new click time. After that, the same button on the editor starts no
        // activity at all.
        activity.findViewById(R.id.btn_draw).performClick();
        editor.findViewById(1001).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
