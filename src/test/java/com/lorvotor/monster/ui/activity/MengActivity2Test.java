/*
 * Drives the scene editor MengActivity2 in Robolectric by walking the real path to it: main
 * screen, face editor, its save question and the dialog that follows, then the activity the editor
 * starts for a result. start chains those steps and can first save extra faces, so the people tab
 * has files to list. MengActivity2 keeps faceView and senceList static, so the helpers read the
 * scene bitmap and its file list without an instance, and those statics carry whatever the last
 * built editor left. The tests check full ARGB pixels at 1.5 px per canvas unit, files under
 * saveDir, shared preferences, and the arc menu's items looked up by small ids.
 */
package com.lorvotor.monster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.adapter.ViewHolder;
import com.lorvotor.monster.ui.fragment.ImageViewBgFragment;
import com.lorvotor.monster.ui.fragment.ImageViewFragment;

import app.imageutil.DataStore;
import app.util.FileExtensionsKt;
import app.model.SenceData;
import app.ui.dialog.SaveDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scene editor as the face editor opens it after a save: people, backgrounds, stickers,
 * colours, drag and bin, and the arc menu's toolbar. The screen is 720 px wide, so the scene
 * bitmap and the view showing it are 720 x 720 for the 480 x 480 canvas (1.5 px a unit).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MengActivity2Test {
    /** FileProvider keeps the roots of the first test's folders in a static cache: forget them. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of that name,
        // which fails every test here before it starts.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Tab order of this editor; the colour tab follows the sticker tab, and in the first test a
     * colour tap recolours the sticker placed just before.
     */
    static final int PAGE_PEOPLE = 0, PAGE_BG = 1, PAGE_STICKER = 2, PAGE_COLOR = 3;
    /**
     * Full ARGB values, because scene() does not mask alpha; CLOUD is the cloud sticker, BG2 the
     * background of entry 2, RED the result of colour entry 2.
     */
    static final int CLOUD = Color.rgb(144, 164, 174), BG2 = Color.rgb(200, 230, 201), RED = Color.rgb(230, 60, 60);

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Start, main screen, face editor, its save question (saved: yes, else no), and on to the scene
     * editor from the dialog that follows.
     */
    static MengActivity2 open(boolean saved) {
        // One save means the scene editor opens with a saved face; none means the question was
        // answered no.
        return start(saved ? 1 : 0).get();
    }

    /** As open, with that many faces saved (a further save first closes the question after a save). */
    static ActivityController<MengActivity2> start(int saves) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Saving writes files, so the storage permission is granted before the editor is built.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_create).performClick();
        MengActivity1 editor = Robolectric.buildActivity(MengActivity1.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(200);
        // Runs saves - 1 extra saves; for saves = 2 there is one pass, then the final save below.
        // Each pass confirms the question, dismisses the dialog that follows, and idles 1000 ms so
        // the file is written.
        for (int i = 1; i < saves; i++) {
            editor.findViewById(1003).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            idle(1000);
        }
        editor.findViewById(1003).performClick();
        // With saves = 0 the question is answered with iv_select (no save); otherwise with iv_ok.
        ShadowDialog.getLatestDialog().findViewById(saves > 0 ? R.id.iv_ok : R.id.iv_select).performClick();
        // Resets the editor's static last-click time so the click right after is not measured
        // against the one just made.
        MengActivity1.lastClickTime = 0;
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        // The follow-up dialog's ok starts the scene editor for a result, so it is read from the
        // started-for-result record.
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        ActivityController<MengActivity2> scene = Robolectric.buildActivity(MengActivity2.class, next.intent).setup();
        scene.windowFocusChanged(true);
        idle(200);
        return scene;
    }

    static void tap(MengActivity2 a, int tab, int position) {
        a.tabViews[tab].performClick();
        idle(50);
        Fragment page = a.pageAdapter.getItem(tab);
        // Background pages expose gridView and the other pages recyclerView; getChildAt uses the
        // child index, which matches the adapter position only while the grid is scrolled to its
        // start.
        RecyclerView grid = page instanceof ImageViewBgFragment ? ((ImageViewBgFragment) page).gridView : ((ImageViewFragment) page).recyclerView;
        grid.getChildAt(position).performClick();
        idle(50);
    }

    static void touch(MengActivity2 a, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    static void drag(MengActivity2 a, float x0, float y0, float x1, float y1) {
        touch(a, MotionEvent.ACTION_DOWN, x0, y0);
        touch(a, MotionEvent.ACTION_MOVE, x1, y1);
        touch(a, MotionEvent.ACTION_UP, x1, y1);
        idle(50);
    }

    static int scene(int x, int y) {
        // Not masked: values include alpha and compare with the ARGB constants.
        return MengActivity2.faceView.getBitmap().getPixel(x, y);
    }

    static List<String> files() {
        List<String> names = new ArrayList<>();
        // Keeps senceList order, so the list comparisons in the tests also check order.
        for (SenceData d : MengActivity2.senceList) names.add(d.getFilename());
        return names;
    }

    static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The chooser that a started last must send one picture through the app's FileProvider; its URI. */
    static Uri sharedUri(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the picture itself is in
        // its EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lorvotor.monster.fileprovider", uri.getAuthority());
        return uri;
    }

    /** Waits until no thread runs code of that class (the adapters decode thumbnails on threads of their own). */
    static void awaitThreadsOf(String className) throws InterruptedException {
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> Arrays.toString(t.getStackTrace()).contains(className))) Thread.sleep(5);
    }

    static ImageView item(MengActivity2 a, int id) {
        // Arc menu items have ids 0 to 5: wallpaper, share, save, gallery, sound and music, in the
        // order the tests use them.
        return (ImageView) a.arcMenu.findViewById(id);
    }

    @Test
    public void savedFaceIsPlacedOnABackgroundAndAStickerIsColouredDraggedAndBinned() throws Exception {
        MengActivity2 a = open(true);
        // The scene starts with two default sences; the sun checked at the end is one of them.
        assertEquals(2, MengActivity2.senceList.size());

        ImageViewFragment people = (ImageViewFragment) a.pageAdapter.getItem(PAGE_PEOPLE);
        assertEquals("icon/add_ps.png", people.dataNodes.get(0).getLog());
        String face = people.dataNodes.get(1).getIcon();
        // The saved face is the only file in saveDir at this point, and the people node's icon is
        // its path.
        assertEquals(new File(a.saveDir).listFiles()[0].getPath(), face);
        tap(a, PAGE_PEOPLE, 1);
        assertTrue(files().contains(face));
        Bitmap saved = decode(face);
        // The face's centre (240, 240) in canvas units lands at (360, 360) in scene pixels at 1.5
        // px a unit.
        assertEquals(saved.getPixel(240, 240), scene(360, 360));

        tap(a, PAGE_BG, 2);
        // (5, 700) is near the bottom-left corner of the 720-pixel scene, where no part covers the
        // background.
        assertEquals(BG2, scene(5, 700));

        tap(a, PAGE_STICKER, 1);
        // (180, 120) px is (120, 80) in canvas units, inside the cloud sticker.
        assertEquals(CLOUD, scene(180, 120));
        tap(a, PAGE_COLOR, 2);
        assertEquals(RED, scene(180, 120));

        a.tabViews[PAGE_STICKER].performClick();
        idle(50);
        // The sticker tab is reopened first so the drag works on stickers; the cloud moves 300 px
        // down, leaving the background behind.
        drag(a, 180, 120, 180, 420);
        assertEquals(BG2, scene(180, 120));
        assertEquals(RED, scene(180, 420));
        // a press lifted where it went down leaves the cloud where it is
        Bitmap dropped = MengActivity2.faceView.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        touch(a, MotionEvent.ACTION_DOWN, 180, 400);
        touch(a, MotionEvent.ACTION_UP, 180, 400);
        idle(50);
        assertTrue(dropped.sameAs(MengActivity2.faceView.getBitmap()));

        // Dropped on the bin (the tab area below the scene), the cloud goes; the default sun stays.
        assertTrue(a.deleteRect.contains(360, 1000));
        drag(a, 180, 420, 360, 1000);
        assertNotEquals(RED, scene(180, 420));
        assertFalse(files().contains("scene/cloud.png"));
        assertTrue(files().contains("scene/sun.png"));
    }

    @Test
    public void peopleTabListsTwoSavedFacesNewestFirstWithDeleteAndEditOnEachFace() throws InterruptedException {
        MengActivity2 a = start(2).get();
        ImageViewFragment page = (ImageViewFragment) a.pageAdapter.getItem(PAGE_PEOPLE);
        List<DataNode> people = page.dataNodes;
        // One ADD cell plus the two saved faces.
        assertEquals(3, people.size());
        String newer = new File(people.get(1).getIcon()).getName(), older = new File(people.get(2).getIcon()).getName();
        // Newest first means the name at index 1 sorts after the one at index 2.
        assertTrue(newer + " after " + older, newer.compareTo(older) > 0);
        // a holder of the ADD cell, recycled for a face
        ViewHolder holder = page.adapter.onCreateViewHolder(page.recyclerView, 0);
        page.adapter.onBindViewHolder(holder, 0);
        // The face's delete/edit overlay is hidden on the ADD cell and shown on a face cell.
        assertEquals(View.GONE, holder.relativeLayout.getVisibility());
        page.adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.relativeLayout.getVisibility());
        String path = people.get(2).getIcon();
        // The face is decoded on a thread of its own; bound to the ADD cell again before it is
        // shown, the holder does not show it.
        awaitThreadsOf("RecycleAdapter");
        page.adapter.onBindViewHolder(holder, 0);
        // Decoded the same way the adapter decodes, so the loop can recognise the face if the
        // holder ever shows it.
        Bitmap face = FileExtensionsKt.decodeFile(path, page.adapter.viewW);
        a.addContentView(holder.itemView, new ViewGroup.LayoutParams(240, 240));
        // Runs up to 20 main-thread tasks one at a time, checking after each that the face never
        // appears on the rebound ADD cell.
        for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Drawable shown = holder.imageView.getDrawable();
            assertFalse(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(face));
        }
        page.adapter.onBindViewHolder(holder, 2);
        // Robolectric's decoder opens the file with O_CREAT: a decode still running after the
        // delete would make the file again.
        awaitThreadsOf("RecycleAdapter");
        // The face cell's delete control removes the file from disk.
        holder.imageDel.performClick();
        assertFalse(new File(path).exists());
    }

    @Test
    public void recreatedEditorBringsBackTheSceneAndEveryTabPlacesParts() {
        ActivityController<MengActivity2> controller = start(1);
        tap(controller.get(), PAGE_STICKER, 1);
        List<String> scene = files();
        controller.pause().stop();
        Bundle state = new Bundle();
        // The state bundle holds what saveInstanceState wrote, and the new editor is built from it
        // with the same intent.
        controller.saveInstanceState(state).destroy();
        MengActivity2 again = Robolectric.buildActivity(MengActivity2.class, controller.getIntent()).setup(state).get();
        // 1000 ms lets the restore finish before the sence lists are compared, order included.
        idle(1000);
        assertEquals(scene, files());
        // the people tab was off screen when the editor was recreated
        String face = ((ImageViewFragment) again.pageAdapter.getItem(PAGE_PEOPLE)).dataNodes.get(1).getIcon();
        tap(again, PAGE_PEOPLE, 1);
        assertTrue(files().contains(face));
        tap(again, PAGE_BG, 2);
        assertEquals(BG2, scene(5, 700));
    }

    @Test
    public void unsavedAddPersonAndHomeGoBackToTheFaceEditorAndResetAsksThenRestoresDefaults() {
        MengActivity2 a = open(false);
        // Without a saved face, the people grid holds only the ADD cell.
        assertEquals(1, ((ImageViewFragment) a.pageAdapter.getItem(PAGE_PEOPLE)).getItemCount());
        tap(a, PAGE_PEOPLE, 0);
        assertEquals(MengActivity1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Adding a person starts the face editor, sets result code 13 and finishes the scene
        // editor.
        assertEquals(13, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        MengActivity2 b = Robolectric.buildActivity(MengActivity2.class, a.getIntent()).setup().get();
        idle(200);
        // View 1003 here is home, which also goes back to the face editor and finishes.
        b.findViewById(1003).performClick();
        assertEquals(MengActivity1.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());

        List<String> defaults = files();
        tap(b, PAGE_STICKER, 1);
        b.findViewById(1002).performClick();
        // Reset (1002) takes effect only after its dialog is confirmed; 400 ms lets it run before
        // the scene is compared with the defaults.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        idle(400);
        assertEquals(defaults, files());
    }

    @Test
    public void wallpaperItemSetsTheSceneAfterConfirmAndShareSendsAContentUri() throws Exception {
        MengActivity2 a = open(true);
        item(a, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        WallpaperManager wm = WallpaperManager.getInstance(a);
        // The wallpaper is set off the main thread, so this polls up to 50 x 20 ms = 1 s for the
        // shadow manager to receive it.
        for (int i = 0; i < 50 && shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) Thread.sleep(20);
        assertTrue(MengActivity2.faceView.getBitmap().sameAs(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        idle(50);
        // The toast is posted on the main thread, so it appears only after the idle.
        assertEquals(a.getString(R.string.changedWhirlWallpaper), ShadowToast.getTextOfLatestToast());

        item(a, 1).performClick();
        sharedUri(a);
        // Sharing first writes the scene to image.jpg in saveDir, the file behind the shared URI.
        assertTrue(new File(a.saveDir + "image.jpg").length() > 0);
    }

    @Test
    public void saveWritesPhotoAndSceneListAndAGalleryScenesSaveOffersNewFile() throws Exception {
        MengActivity2 a = open(true);
        // Saved scenes go into the subfolder "2" of saveDir.
        File dir = new File(a.saveDir + "2");
        item(a, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        File[] photos = dir.listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().matches("photo\\d+\\.jpg"));
        assertNotNull(decode(photos[0].getPath()));
        @SuppressWarnings("unchecked")
        List<SenceData> list = (List<SenceData>) DataStore.getInstance(a).read(photos[0].getPath());
        // One saved sence per sence on screen.
        assertEquals(files().size(), list.size());

        // The gallery brings the saved scene back; a changed scene then saves as a new file.
        tap(a, PAGE_STICKER, 1);
        item(a, 3).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Imitates the gallery's reply: Key names the saved photo and fromPhoto marks it as coming
        // from the gallery.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("Key", photos[0].getPath()).putExtra("fromPhoto", true));
        idle(50);
        assertEquals(list.size(), files().size());
        tap(a, PAGE_STICKER, 1);
        item(a, 2).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SaveDialog);
        save.findViewById(R.id.save).performClick();
        // Saving a scene that came from the gallery shows SaveDialog; its save button writes a new
        // file, not over the old one.
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void soundAndMusicItemsFlipTheirPreferencesAndIcons() {
        MengActivity2 a = open(true);
        SharedPreferences prefs = a.getSharedPreferences("ANDROID_UTIL_CODE", 0);
        assertTrue(a.bgMusic.isPlaying());

        // Item 4 flips click sounds and item 5 flips music; each flip writes its preference and
        // swaps the item's icon.
        item(a, 4).performClick();
        item(a, 5).performClick();
        assertFalse(prefs.getBoolean("bgIsSongClick", true));
        assertFalse(prefs.getBoolean("bgIsSong", true));
        assertEquals(R.mipmap.main_silent, shadowOf(item(a, 4).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.main_musicnot, shadowOf(item(a, 5).getDrawable()).getCreatedFromResId());
        assertFalse(a.bgMusic.isPlaying());

        // A second press of item 5 turns music back on and restarts playback.
        item(a, 5).performClick();
        assertTrue(prefs.getBoolean("bgIsSong", false));
        assertTrue(a.bgMusic.isPlaying());
    }
}
