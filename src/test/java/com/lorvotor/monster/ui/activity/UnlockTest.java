package com.lorvotor.monster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;
import com.lorvotor.monster.app.BaseApplication;
import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.bean.UnLock1DataSupport;
import com.lorvotor.monster.bean.UnLock2DataSupport;
import com.lorvotor.monster.ui.adapter.ViewPageAdapter;
import com.lorvotor.monster.ui.fragment.ImageViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.SenceData;
import app.ui.dialog.LockDialog;
import app.ui.dialog.PreviewDialog;

/**
 * Locked parts in both editors, started the way the app starts them: the coin, the reward ad and
 * the unlocks kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    // body tab of the face editor: its second part is locked; its twin in the other style too
    static final String BODY2 = "icon/s/a/body2.jpeg", BODY2_TWIN = "icon/s/b/body2.jpeg";
    // sticker tab of the scene editor: its third part is locked
    static final String TREE = "icon/scene/tree.jpeg";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
    }

    /** The main screen (which loads the image info) and the editor it leads to. */
    static <T extends BaseActivity> T open(Class<T> editor) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_create).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (editor != MengActivity1.class) {
            intent = new Intent(main, editor);    // as the face editor's save dialog opens the scene editor
        }
        T activity = Robolectric.buildActivity(editor, intent).setup().get();
        idle();
        return activity;
    }

    /** The grid cell of a part, after selecting its tab. */
    static View part(BaseActivity editor, int tab, int position) {
        editor.findViewById(3000 + tab).performClick();
        idle();
        ViewPageAdapter pages = editor instanceof MengActivity1 ? ((MengActivity1) editor).pageAdapter : ((MengActivity2) editor).pageAdapter;
        RecyclerView grid = ((ImageViewFragment) pages.getItem(tab)).recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean showsLock(View cell) {
        return cell.findViewById(R.id.ad_icon).getVisibility() == View.VISIBLE;
    }

    /** Taps the part and one button of the lock dialog it opens. */
    static void tapLocked(View cell, int button) throws InterruptedException {
        Thread.sleep(1000);    // the lock dialog drops a show within a second (wall clock) of the last one
        cell.performClick();
        LockDialog lock = (LockDialog) ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        lock.findViewById(button).performClick();
        idle();
    }

    static List<String> unlocks1() {
        List<String> names = new ArrayList<>();
        for (UnLock1DataSupport row : LitePal.order("unLockTime desc").find(UnLock1DataSupport.class)) {
            names.add(row.getName());
        }
        return names;
    }

    static boolean wears(List<SenceData> items, String file) {
        for (SenceData item : items) {
            if (file.equals(item.getFilename())) return true;
        }
        return false;
    }

    @Test
    public void coinUnlocksPartAndTwinAppliesItAndShowsPreview() throws Exception {
        prefs().edit().putFloat("Coins", 1f).commit();
        MengActivity1 editor = open(MengActivity1.class);

        tapLocked(part(editor, 1, 1), R.id.button_item_lock);

        assertEquals(0f, prefs().getFloat("Coins", -1f), 0f);
        List<String> names = unlocks1();
        assertTrue(names.contains(BODY2) && names.contains(BODY2_TWIN));
        assertTrue(wears(editor.selectedItems, "icon/b/a/body2.png"));
        assertTrue(shadowOf(editor.soundPool).wasResourcePlayed(R.raw.reward));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PreviewDialog && preview.isShowing());
        assertFalse(showsLock(part(editor, 1, 1)));
    }

    @Test
    public void withoutCoinNothingChanges() throws Exception {
        prefs().edit().putFloat("Coins", 0f).commit();
        MengActivity1 editor = open(MengActivity1.class);

        tapLocked(part(editor, 1, 1), R.id.button_item_lock);

        assertEquals(0f, prefs().getFloat("Coins", -1f), 0f);
        assertTrue(unlocks1().isEmpty());
        assertFalse(wears(editor.selectedItems, "icon/b/a/body2.png"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockDialog);
        assertTrue(showsLock(part(editor, 1, 1)));
    }

    @Test
    public void adButtonUnlocksOnlyWhenARewardIsDelivered() throws Exception {
        MengActivity1 editor = open(MengActivity1.class);
        tapLocked(part(editor, 1, 1), R.id.button_item_add);
        // the ad stand-in never grants a reward
        assertTrue(unlocks1().isEmpty());
        assertTrue(showsLock(part(editor, 1, 1)));

        // what the ad network calls once the video has been watched and closed
        editor.adHelper.onRewarded("reward");
        editor.adHelper.onAdClosed();
        idle();

        assertTrue(unlocks1().contains(BODY2));
        assertTrue(wears(editor.selectedItems, "icon/b/a/body2.png"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);
    }

    @Test
    public void unlockStaysOpenInNextEditorWithItsTwin() throws Exception {
        prefs().edit().putFloat("Coins", 1f).commit();
        tapLocked(part(open(MengActivity1.class), 1, 1), R.id.button_item_lock);
        restart();

        MengActivity1 editor = open(MengActivity1.class);
        assertFalse(showsLock(part(editor, 1, 1)));
        editor.findViewById(1005).performClick();    // the other style
        idle();
        assertFalse(showsLock(part(editor, 1, 1)));
    }

    @Test
    public void sceneEditorRewardUnlocksAndKeepsIt() throws Exception {
        MengActivity2 scene = open(MengActivity2.class);
        tapLocked(part(scene, 2, 2), R.id.button_item_add);
        scene.adHelper.onRewarded("reward");
        scene.adHelper.onAdClosed();
        idle();

        List<UnLock2DataSupport> rows = LitePal.order("unLockTime desc").find(UnLock2DataSupport.class);
        assertEquals(TREE, rows.get(0).getName());
        assertTrue(wears(MengActivity2.senceList, "scene/tree.png"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);

        restart();
        assertFalse(showsLock(part(open(MengActivity2.class), 2, 2)));
    }

    /** A new start: the database is opened again and the parts are read again from the store. */
    static void restart() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        BaseApplication.instance.nodeCache.clear();
    }
}
