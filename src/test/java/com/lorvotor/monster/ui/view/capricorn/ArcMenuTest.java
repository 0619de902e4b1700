package com.lorvotor.monster.ui.view.capricorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the menu needs no app start.
@Config(application = Application.class)
public class ArcMenuTest {
    @Test
    public void itemsFanOutOnQuarterCircleAndClicksReachListeners() {
        Context context = RuntimeEnvironment.getApplication();
        ArcMenu menu = new ArcMenu(context);
        menu.setMove(1000, 1000);
        final List<Integer> clicked = new ArrayList<>();
        final int[] taps = {0};
        View[] items = new View[6];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ImageView(context);
            items[i].setId(i);
            menu.addItem(items[i], v -> clicked.add(v.getId()));
        }
        // As the scene editor sets it up: top-right corner, so the arc opens down and to the left.
        menu.setDegrees(270, 360, 38);
        menu.setGravityDegree(Gravity.TOP | Gravity.RIGHT);
        menu.setOnClick(() -> taps[0]++);
        menu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        assertEquals(1000, menu.getWidth());
        assertEquals(View.GONE, items[0].getVisibility());

        View button = menu.getChildAt(0);
        button.performClick();
        assertEquals(1, taps[0]);
        float cx = (button.getLeft() + button.getRight()) / 2f;
        float cy = (button.getTop() + button.getBottom()) / 2f;
        assertEquals(500f, cx, 1f);
        double radius = Math.hypot((items[0].getLeft() + items[0].getRight()) / 2f - cx,
                (items[0].getTop() + items[0].getBottom()) / 2f - cy);
        assertTrue(radius > button.getWidth());
        for (int i = 0; i < items.length; i++) {
            assertEquals(View.VISIBLE, items[i].getVisibility());
            float dx = (items[i].getLeft() + items[i].getRight()) / 2f - cx;
            float dy = (items[i].getTop() + items[i].getBottom()) / 2f - cy;
            assertEquals(radius, Math.hypot(dx, dy), 2);
            assertTrue(dx <= 1 && dy >= -1);
            // Evenly spread from straight down to straight left.
            assertEquals(i * 18.0, Math.toDegrees(Math.atan2(-dx, dy)), 1);
            items[i].performClick();
            assertEquals(Integer.valueOf(i), clicked.get(i));
        }

        button.performClick();
        assertEquals(2, taps[0]);
        assertEquals(View.GONE, items[5].getVisibility());
    }
}
