/*
 * Drives the face editor MengActivity1 end to end in Robolectric: each test reaches it by clicking
 * a MainActivity button and building the editor from the intent that click started, then taps tab
 * icons and grid entries and reads the face bitmap and the selected sences. The helpers chain as
 * open, then tap (tab icon, idle, grid entry, idle), then face (one pixel without alpha).
 * openFromMain must return before any tap, because the grids only exist once the background thread
 * has delivered four tab node lists and the main looper has run. Music and click sounds come from
 * the shared preferences file "ANDROID_UTIL_CODE", which the tests write before opening the
 * editor.
 */
package com.lorvotor.monster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.adapter.RecycleAdapter;
import com.lorvotor.monster.ui.fragment.ImageViewBgFragment;
import com.lorvotor.monster.ui.fragment.ImageViewFragment;
import com.lorvotor.monster.ui.view.ColorPickerView;

import app.model.SenceData;
import app.ui.dialog.ColorPickDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The face editor as the main screen opens it: default look, tabs and part grids, colours, random,
 * clear, the style toggle, dragging, sounds. Face pixels are in the 480x480 face bitmap (config1.txt
 * places the parts: body 120 120 240 300, eye 180 160 120 120, pupil 215 195 50 50, mouth1 180 300
 * 120 40, mouth2 210 290 60 60).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MengActivity1Test {
    /**
     * Plain 0xRRGGBB values, because face() strips alpha: a pixel 0xFFD6EEFF compares equal to BG.
     */
    static final int BG = 0xD6EEFF, GREEN = 0x4CAF50, PUPIL = 0x212121, MOUTH1 = 0xE53935, MOUTH2 = 0xB71C1C;
    /**
     * Body and eye colours of the second style, which the style toggle test expects at body and
     * eye points.
     */
    static final int BODY_B = 0x26A69A, EYE_B = 0xFFF59D;
    /**
     * Indices into pageAdapter, and also offsets of the tab icon ids 3000 + page used by tap;
     * sticker page 6 is used by number in its own test.
     */
    static final int PAGE_BG = 0, PAGE_BODY = 1, PAGE_COLOR = 2, PAGE_EYE = 3, PAGE_MOUTH = 4;

    /** Opens the editor the way the main screen's button does and lets its first look be drawn. */
    static ActivityController<MengActivity1> openFromMain(int button) throws InterruptedException {
        // Gives every media source an empty MediaInfo, so the shadow MediaPlayer accepts the music
        // the editor and main screen load instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The intent the button started carries whatever the button chose (create or random), so
        // building the editor from it reproduces that launch.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<MengActivity1> controller = Robolectric.buildActivity(MengActivity1.class, intent).setup();
        // setup() alone does not give the window focus; focus is delivered so code the editor runs
        // on focus also runs before the tests look.
        controller.windowFocusChanged(true);
        // the node lists of the four tabs with defaults are built on a thread and added on the main one
        while (controller.get().tabNodes.size() < 4) {
            // The sleep lets the worker thread make progress, and idle() runs the additions it
            // posted; the loop has no limit, so it hangs if fewer than four lists ever arrive.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs delayed main-thread work for another 200 ms so the default look is drawn before the
        // first pixel read.
        idle(200);
        return controller;
    }

    static MengActivity1 open() throws InterruptedException {
        return openFromMain(R.id.btn_create).get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int face(MengActivity1 a, int x, int y) {
        // The alpha byte is masked off, so results compare directly with the RGB constants above.
        return a.faceChanger.getBitmap().getPixel(x, y) & 0xFFFFFF;
    }

    /** Taps the tab icon, then the entry at pos of its grid. */
    static void tap(MengActivity1 a, int page, int pos) {
        // Tab icons carry the ids 3000 + page, so page 4 is clicked as view 3000 + 4 = 3004.
        a.findViewById(3000 + page).performClick();
        idle(100);
        item(a, page, pos).performClick();
        idle(50);
    }

    static View item(MengActivity1 a, int page, int pos) {
        idle(20);   // lays the grid out again after a change
        // Each page fragment's root view is its RecyclerView; findViewHolderForAdapterPosition
        // returns null for a position not laid out, so pos must be on screen.
        RecyclerView grid = (RecyclerView) a.pageAdapter.getItem(page).getView();
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    static Set<Integer> sences(MengActivity1 a) {
        Set<Integer> set = new HashSet<>();
        // A set drops repeats, so two stickers on one sence count once; tests compare sence
        // numbers only.
        for (SenceData d : a.selectedItems) set.add(d.sencePos);
        return set;
    }

    @Test
    public void editorFromMainDressesRecoloursRandomisesAndClears() throws Exception {
        MengActivity1 a = open();
        // The face view shows the very bitmap faceChanger draws into, so every pixel read below is
        // what the screen shows.
        assertSame(a.faceChanger.getBitmap(), ((BitmapDrawable) a.faceView.getDrawable()).getBitmap());
        assertEquals(BG, face(a, 10, 10));
        assertEquals(GREEN, face(a, 140, 380));
        assertEquals(PUPIL, face(a, 240, 220));
        assertEquals(MOUTH1, face(a, 240, 320));

        // Mouth entry 1 draws mouth2 (210..270 x 290..350), which covers the probe point (240,
        // 320) inside mouth1's box.
        tap(a, PAGE_MOUTH, 1);
        assertEquals(PAGE_MOUTH, a.pager.getCurrentItem());
        assertEquals(MOUTH2, face(a, 240, 320));
        // A second press on the worn entry takes it off: the green body shows through and sence 7
        // leaves the selection.
        item(a, PAGE_MOUTH, 1).performClick();
        assertEquals(GREEN, face(a, 240, 320));
        assertFalse(sences(a).contains(7));

        // Entry 0 of the colour grid opens the picker (see its test), so the fixed colours start
        // at 1; the check needs red above twice green rather than an exact value.
        tap(a, PAGE_COLOR, 2);   // red
        int body = a.faceChanger.getBitmap().getPixel(140, 380);
        assertTrue(Color.red(body) > 2 * Color.green(body));
        for (SenceData d : a.selectedItems) {
            // The recolour is stored on the body's sence (2) as the first colorTo component, 230.
            if (d.sencePos == 2) assertEquals(230, (int) d.getColorTo().get(0));
        }

        // View 1002 is the random button; it fills exactly the five sences 1, 2, 5, 6 and 7.
        a.findViewById(1002).performClick();
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 5, 6, 7)), sences(a));
        assertNotEquals(0, Color.alpha(a.faceChanger.getBitmap().getPixel(10, 10)));
        assertNotEquals(0, Color.alpha(a.faceChanger.getBitmap().getPixel(140, 380)));

        // View 1004 clears, but only after its dialog is confirmed; the 400 ms idle lets the
        // delayed clear run before the bitmap turns fully transparent.
        a.findViewById(1004).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.iv_ok).performClick();
        idle(400);
        assertTrue(a.selectedItems.isEmpty());
        assertEquals(0, Color.alpha(a.faceChanger.getBitmap().getPixel(10, 10)));
    }

    @Test
    public void randomButtonOfTheMainScreenOpensARandomLookOnEveryTabWithDefaults() throws Exception {
        MengActivity1 a = openFromMain(R.id.btn_random).get();
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 5, 6, 7)), sences(a));
        // With the style preference off, random never picks files from the second style's folder.
        for (SenceData d : a.selectedItems) assertFalse(d.getFilename(), d.getFilename().startsWith("icon/b/b/"));
    }

    @Test
    public void wornPartIsPreselectedSoOneTapTakesItOffAndStickersStackUntilTheirClearEntry() throws Exception {
        MengActivity1 a = open();
        // mouth1 is worn at open and its entry starts selected, so this single tap takes it off.
        tap(a, PAGE_MOUTH, 0);   // mouth1 is worn: this tap is the second press
        assertFalse(sences(a).contains(7));
        assertEquals(GREEN, face(a, 240, 320));

        int stickers = 6;
        tap(a, stickers, 0);
        // Sticker entries do not toggle: a second press of entry 0 adds another sticker on sence
        // 9, giving two.
        item(a, stickers, 0).performClick();
        assertEquals(2, a.faceChanger.getSence(9, stickers).size());
        // The sticker grid's last entry is its clear entry, so its position is the item count
        // minus one.
        int clear = ((ImageViewFragment) a.pageAdapter.getItem(stickers)).getItemCount() - 1;
        item(a, stickers, clear).performClick();
        assertFalse(sences(a).contains(9));
        assertEquals(0, a.faceChanger.getSence(9, stickers).size());
    }

    @Test
    public void styleToggleSwapsTheTabsWithABUrlAndRandomFollowsIt() throws Exception {
        MengActivity1 a = open();
        assertEquals(View.VISIBLE, a.toggleButton.getVisibility());
        a.toggleButton.performClick();
        // The toggle persists its state under "toggle_style", so a later editor opens in the same
        // style.
        assertTrue(a.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("toggle_style", false));
        assertEquals(BODY_B, face(a, 140, 380));
        assertEquals(EYE_B, face(a, 200, 220));
        // The mouth has no second-style look: it keeps MOUTH1 across the toggle.
        assertEquals(MOUTH1, face(a, 240, 320));
        RecycleAdapter bodies = ((ImageViewFragment) a.pageAdapter.getItem(PAGE_BODY)).getAdapter();
        assertEquals("icon/b/b/body1.png", ((DataNode) bodies.getItem(0)).getIcon());

        // Random after the toggle follows the current style, and flipping the toggle back moves
        // the worn parts to the first style's folder.
        a.findViewById(1002).performClick();
        assertStyle(a, "icon/b/b/");
        a.toggleButton.performClick();
        assertStyle(a, "icon/b/a/");
    }

    static void assertStyle(MengActivity1 a, String prefix) {
        for (SenceData d : a.selectedItems) {
            // Only sences 2 and 5 are checked, because those are the parts whose files the style
            // swaps here.
            if (d.sencePos == 2 || d.sencePos == 5) assertTrue(d.getFilename(), d.getFilename().startsWith(prefix));
        }
    }

    @Test
    public void colourTabFirstEntryOpensThePickerWhoseTouchRecolours() throws Exception {
        MengActivity1 a = open();
        tap(a, PAGE_COLOR, 0);
        ColorPickDialog picker = (ColorPickDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ViewGroup layout = picker.findViewById(R.id.colorLayout01);
        // The palette is the colour layout's last child; it is laid out by hand at 400 x 160
        // because the dialog window is never measured here.
        ColorPickerView palette = (ColorPickerView) layout.getChildAt(layout.getChildCount() - 1);
        palette.layout(0, 0, 400, 160);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN near the left edge at mid height is enough to recolour; the test
        // expects a red-dominated body from that point.
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 80, 0));
        int body = a.faceChanger.getBitmap().getPixel(140, 380);
        assertTrue(Color.red(body) > 2 * Color.green(body));
    }

    @Test
    public void partDraggedOnTheFaceMovesAndDroppedOnTheBinIsDeleted() throws Exception {
        MengActivity1 a = open();
        a.findViewById(3000 + PAGE_MOUTH).performClick();
        idle(100);
        int[] at = new int[2];
        a.faceView.getLocationInWindow(at);
        // View pixels per face unit on each axis, so face coordinates such as (240, 320) become
        // window positions.
        float sx = a.faceView.getWidth() / 480f, sy = a.faceView.getHeight() / 480f;
        // mouth1's middle, then 60 face units to the right
        touch(a, MotionEvent.ACTION_DOWN, at[0] + 240 * sx, at[1] + 320 * sy);
        touch(a, MotionEvent.ACTION_MOVE, at[0] + 300 * sx, at[1] + 320 * sy);
        int children = ((ViewGroup) a.getWindow().getDecorView()).getChildCount();
        touch(a, MotionEvent.ACTION_UP, at[0] + 300 * sx, at[1] + 320 * sy);
        // Moved 60 units right, mouth1 now spans 240..360, so 350 shows its colour and 190, left
        // behind, shows body green.
        assertEquals(MOUTH1, face(a, 350, 320));
        assertEquals(GREEN, face(a, 190, 320));
        // the touch's particles come and go
        assertEquals(children + 1, ((ViewGroup) a.getWindow().getDecorView()).getChildCount());
        idle(600);
        assertEquals(children, ((ViewGroup) a.getWindow().getDecorView()).getChildCount());

        touch(a, MotionEvent.ACTION_DOWN, at[0] + 300 * sx, at[1] + 320 * sy);
        // Dropping on deleteRect removes the part from both the selection and faceChanger, not
        // just from view.
        touch(a, MotionEvent.ACTION_MOVE, a.deleteRect.centerX(), a.deleteRect.centerY());
        touch(a, MotionEvent.ACTION_UP, a.deleteRect.centerX(), a.deleteRect.centerY());
        assertFalse(sences(a).contains(7));
        assertFalse(a.faceChanger.containsSences(Collections.singletonList(7)));
    }

    static void touch(MengActivity1 a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal because each call sends a standalone event; the event
        // is recycled after dispatch since obtain() takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        a.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void clickSoundsAndMusicFollowThePreferences() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are in place before open() reads them.
        app.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).edit()
                .putBoolean("bgIsSong", false).putBoolean("bgIsSongClick", false).commit();
        MengActivity1 quiet = open();
        assertFalse(quiet.bgMusic.isPlaying());
        quiet.findViewById(3000 + PAGE_EYE).performClick();
        assertFalse(shadowOf(quiet.soundPool).wasResourcePlayed(R.raw.click));
        // The toggle plays its tap sound even with click sounds off.
        quiet.toggleButton.performClick();   // the toggle taps whatever the preference
        assertTrue(shadowOf(quiet.soundPool).wasResourcePlayed(R.raw.tap));

        app.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).edit()
                .putBoolean("bgIsSong", true).putBoolean("bgIsSongClick", true).commit();
        MengActivity1 loud = open();
        assertTrue(loud.bgMusic.isPlaying());
        loud.findViewById(3000 + PAGE_EYE).performClick();
        assertTrue(shadowOf(loud.soundPool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void pagerGivesEachTabItsKindOfGrid() throws Exception {
        MengActivity1 a = open();
        ImageViewFragment bg = (ImageViewFragment) a.pageAdapter.getItem(PAGE_BG);
        assertTrue(bg instanceof ImageViewBgFragment);
        // The background page is the background fragment subtype and its first entry is the
        // add-wallpaper icon.
        assertEquals("my_wp_add1", ((DataNode) bg.getAdapter().getItem(0)).getIcon());
        ImageViewFragment mouth = (ImageViewFragment) a.pageAdapter.getItem(PAGE_MOUTH);
        // Part grids end with a clear entry, recognisable by its log path.
        assertEquals("icon/clear.png", mouth.dataNodes.get(mouth.getItemCount() - 1).getLog());
        ImageViewFragment colour = (ImageViewFragment) a.pageAdapter.getItem(PAGE_COLOR);
        // The colour page's adapter is of type 2, and pageAdapter reports that page as a colour
        // page.
        assertEquals(2, colour.getAdapter().getType());
        assertTrue(a.pageAdapter.getIsColor(PAGE_COLOR));
        // a colour page works on the sences of the page before it
        a.findViewById(3000 + PAGE_COLOR).performClick();
        idle(100);
        // Opening the colour tab (2) sets currentSencePos to 2, the sence the colour entries then
        // recolour.
        assertEquals(2, a.currentSencePos);
    }
}
