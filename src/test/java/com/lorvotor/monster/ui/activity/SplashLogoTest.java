/*
 * Checks that the splash without an ad starts nothing and stays open until its minDisplayTime has
 * passed on the main looper. After that it starts MainActivity and finishes.
 */
package com.lorvotor.monster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashLogoTest {
    @Test
    public void splashWithoutAdOpensMainAfterMinimumTime() {
        SplashLogo splash = Robolectric.buildActivity(SplashLogo.class).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing the main looper by exactly minDisplayTime is enough for the delayed start to
        // run.
        ShadowLooper.idleMainLooper(splash.minDisplayTime, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
