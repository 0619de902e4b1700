/*
 * Robolectric tests that take the scene editor (MengActivity2) through its arc menu to save
 * scenes, then open PhotoActivity for result and check its grid, its preview dialog, deleting, the
 * wallpaper and sharing. openSceneEditor must run first, because saveScene and openGallery click
 * on the editor it builds. openGallery records the request that the first test later returns to
 * the editor. The tests read two shared things: the static MengActivity2.senceList, through
 * scene(), and the myFace2 folder under the external files dir, through savedFiles.
 */
package com.lorvotor.monster.ui.activity;

import static com.lorvotor.monster.ui.activity.MengActivity2Test.awaitThreadsOf;
import static com.lorvotor.monster.ui.activity.MengActivity2Test.idle;
import static com.lorvotor.monster.ui.activity.MengActivity2Test.sharedUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvotor.monster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.common.ui.dialog.PreviewDialog;
import app.model.SenceData;
import app.ui.dialog.ClearConfirmDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reuses MengActivity2Test's setup through a throwaway instance, so every test here starts
        // from the same FileProvider roots.
        new MengActivity2Test().forgetFileProviderRoots();
    }

    /**
     * Set by openSceneEditor, and read by every helper that clicks the editor.
     */
    private MengActivity2 editor;
    /**
     * Kept by openGallery so that the first test can hand the gallery's result back against the
     * same request.
     */
    private ShadowActivity.IntentForResult galleryRequest;

    /** The scene editor as the app reaches it (config loaded by MainActivity, storage granted). */
    private void openSceneEditor() {
        // Gives every MediaPlayer data source empty media info, so that sounds can be prepared
        // under Robolectric without registering each source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // MainActivity is built first, as in the app, so that the editor finds the config it
        // loads.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Storage is granted before the editor is built, so saving never waits on a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor = Robolectric.buildActivity(MengActivity2.class).setup().get();
        idle(500);
    }

    /** Arc menu item 2 (save) and the dialog's yes; returns the scene list as it was saved. */
    private List<String> saveScene() {
        idle(1000);
        // Marks the scene as changed, so that back-to-back saves with no edit in between each
        // still go through the save dialog.
        editor.dirty = true;
        // Menu items are offset by one child, so item 2 is child 3.
        editor.arcMenu.getChildAt(1 + 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        return scene();
    }

    private static List<String> scene() {
        List<String> names = new ArrayList<>();
        // Each entry is "file@time", so two scenes that use the same files at different times
        // still compare unequal.
        for (SenceData data : MengActivity2.senceList) names.add(data.Filename + "@" + data.time);
        return names;
    }

    /** Arc menu item 3 opens the gallery for result 1. */
    private PhotoActivity openGallery() {
        editor.arcMenu.getChildAt(1 + 3).performClick();
        // The started intent is also used to build PhotoActivity, so the gallery gets exactly the
        // extras the editor sent.
        galleryRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, galleryRequest.requestCode);
        PhotoActivity gallery = Robolectric.buildActivity(PhotoActivity.class, galleryRequest.intent).setup().get();
        idle(100);
        return gallery;
    }

    private static PreviewDialog tap(PhotoActivity gallery, int position) {
        // Passes the position as both the position and the id.
        gallery.gridView.performItemClick(gallery.gridView.getChildAt(position), position, position);
        PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        return preview;
    }

    private static String[] savedFiles(Activity activity) {
        String[] files = new File(activity.getExternalFilesDir(null), "myFace2").list();
        // list() gives null when the folder does not exist yet, as happens before any save, so an
        // empty array is returned instead.
        if (files == null) return new String[0];
        // Sorting puts index 0 in line with the adapter's item 0, as the first test checks.
        Arrays.sort(files);
        return files;
    }

    @Test
    public void confirmReturnsTappedSceneAndEditorRestoresIt() {
        openSceneEditor();
        List<String> first = saveScene();
        editor.randomBtn(null);
        List<String> second = saveScene();
        editor.resetBtn(null);
        assertNotEquals(first, second);
        assertNotEquals(second, scene());
        PhotoActivity gallery = openGallery();
        String[] files = savedFiles(gallery);
        assertEquals(2, gallery.adapter.getCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_empty).getVisibility());
        assertTrue(((String) gallery.adapter.getItem(0)).endsWith(files[0]));
        // Each thumbnail gets a third of the screen width; a 480-pixel screen, for example, gives
        // 160.
        assertEquals(gallery.getResources().getDisplayMetrics().widthPixels / 3, gallery.adapter.wantW);

        tap(gallery, 1).findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, gallery.adapter.checkedPos);
        ShadowActivity result = shadowOf(gallery);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Intent data = result.getResultIntent();
        assertTrue(data.getBooleanExtra("fromPhoto", false));
        String key = data.getStringExtra("Key");
        assertTrue(key.endsWith("myFace2/" + files[1]));

        // Delivers the result against the original request intent, as the framework would when the
        // gallery finishes.
        shadowOf(editor).receiveResult(galleryRequest.intent, result.getResultCode(), data);
        idle(100);
        assertEquals(key, editor.restoreKey);
        assertEquals(second, scene());
    }

    @Test
    public void emptyGalleryShowsTextAndUnselectedDeleteOnlyWarns() {
        openSceneEditor();
        PhotoActivity gallery = openGallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, gallery.gridView.getVisibility());

        // Kept so the test can show that deleting with nothing selected opens no new dialog and
        // only shows the toast.
        Dialog before = ShadowDialog.getLatestDialog();
        gallery.findViewById(R.id.delete_photo_btn).performClick();
        assertEquals("file not exist or not select", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        gallery.findViewById(R.id.cancel_btn).performClick();
        assertTrue(gallery.isFinishing());
    }

    /** Rows of the grid whose check view shows the check mark. */
    private static List<Integer> checkedRows(PhotoActivity gallery) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < gallery.gridView.getChildCount(); i++) {
            View mark = gallery.gridView.getChildAt(i).findViewById(R.id.selected);
            // A row counts as checked by the drawable resource its check view was created from.
            if (shadowOf(mark.getBackground()).getCreatedFromResId() == R.drawable.icon_checked) rows.add(i);
        }
        return rows;
    }

    @Test
    public void deleteAsksRemovesFileAndMovesSelectionToNewLast() throws InterruptedException {
        openSceneEditor();
        saveScene();
        saveScene();
        saveScene();
        PhotoActivity gallery = openGallery();
        String[] files = savedFiles(gallery);

        // A row bound to the second picture before the load of the first ends shows the second.
        awaitThreadsOf("PhotoAdapter");
        // Row 0's view is bound to picture 0, with that thumbnail dropped from the cache so a
        // fresh load starts, and then rebound to picture 1 before the load ends. Once both loads
        // finish, the row must hold picture 1's cached bitmap.
        View row = gallery.gridView.getChildAt(0);
        gallery.adapter.thumbnails.remove(gallery.adapter.pathRes[0]);
        gallery.adapter.getView(0, row, gallery.gridView);
        gallery.adapter.getView(1, row, gallery.gridView);
        awaitThreadsOf("PhotoAdapter");
        idle(100);
        assertSame(gallery.adapter.thumbnails.get(gallery.adapter.pathRes[1]), ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        // Binds row 0 back to its own picture, so later taps see the grid as it was.
        gallery.adapter.getView(0, row, gallery.gridView);

        // "No" leaves the file; "yes" deletes it.
        tap(gallery, 2).findViewById(R.id.delete_photo_btn).performClick();
        ClearConfirmDialog ask = (ClearConfirmDialog) ShadowDialog.getLatestDialog();
        // This button answers no.
        ask.findViewById(R.id.iv_select).performClick();
        assertEquals(3, savedFiles(gallery).length);
        // The third thumbnail is still loading when its picture is deleted; its late result must
        // not reach past the shorter list.
        gallery.adapter.thumbnails.clear();
        gallery.adapter.getView(2, gallery.gridView.getChildAt(2), gallery.gridView);
        while (!gallery.adapter.thumbnails.containsKey(gallery.adapter.pathRes[2])) Thread.sleep(5);
        tap(gallery, 2).findViewById(R.id.delete_photo_btn).performClick();
        ask = (ClearConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(R.mipmap.dialog_delete_photo, shadowOf(((ImageView) ask.findViewById(R.id.top)).getDrawable()).getCreatedFromResId());
        ask.findViewById(R.id.iv_ok).performClick();

        assertEquals(Arrays.asList(files[0], files[1]), Arrays.asList(savedFiles(gallery)));
        assertEquals(2, gallery.adapter.getCount());
        // Deleting index 2 of 3 moves the selection to the new last index: 2 pictures left minus 1
        // gives 1.
        assertEquals(1, gallery.selectedPos);
        assertTrue(gallery.previewDialog.isShowing());

        // One check mark, on the picture tapped after the delete.
        gallery.previewDialog.dismiss();
        idle(100);
        tap(gallery, 0);
        idle(100);
        assertEquals(Arrays.asList(0), checkedRows(gallery));

        // Deleting the rest leaves an empty grid and no preview. Their thumbnails are loaded first:
        // Robolectric's decoder opens a file with O_CREAT, so a late load would make it again.
        awaitThreadsOf("PhotoAdapter");
        // Each pass deletes the previewed picture through the preview that is still open, so
        // `left` is the file count expected after it: 1, then 0.
        for (int left = 1; left >= 0; left--) {
            gallery.previewDialog.findViewById(R.id.delete_photo_btn).performClick();
            ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.iv_ok).performClick();
            assertEquals(left, savedFiles(gallery).length);
        }
        assertEquals(0, gallery.adapter.getCount());
        assertFalse(gallery.previewDialog.isShowing());
    }

    @Test
    public void wallpaperSetsPreviewedPictureAndShareSendsContentUri() {
        openSceneEditor();
        saveScene();
        PhotoActivity gallery = openGallery();
        String path = (String) gallery.adapter.getItem(0);

        // In the preview, delete_all_btn sets the previewed picture as the system wallpaper.
        tap(gallery, 0).findViewById(R.id.delete_all_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        // The previewed picture, decoded 600 wide.
        assertEquals(600, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(gallery.getString(R.string.set_bg_success), ShadowToast.getTextOfLatestToast());

        tap(gallery, 0).findViewById(R.id.share_btn).performClick();
        // sharedUri reads the content URI that the share sent, and its path must end with the
        // picture's file name.
        assertTrue(sharedUri(gallery).getPath().endsWith(new File(path).getName()));
    }

}
