/*
 * Tests saving in the face editor MengActivity1 and how saved state comes back. A saved face
 * becomes a JPEG plus a scene list stored under its path, and both return when the scene editor
 * answers with that path. A picked photo is copied into the background folder, joins the look, and
 * is deleted by a long press. The current look survives a stop and a recreation, in either style.
 * The helpers open, tap, item, face and idle come from MengActivity1Test.
 */
package com.lorvotor.monster.ui.activity;

import static com.lorvotor.monster.ui.activity.MengActivity1Test.face;
import static com.lorvotor.monster.ui.activity.MengActivity1Test.idle;
import static com.lorvotor.monster.ui.activity.MengActivity1Test.item;
import static com.lorvotor.monster.ui.activity.MengActivity1Test.open;
import static com.lorvotor.monster.ui.activity.MengActivity1Test.openFromMain;
import static com.lorvotor.monster.ui.activity.MengActivity1Test.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lorvotor.monster.R;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.fragment.ImageViewBgFragment;
import com.yuyh.library.imgsel.ui.ISListActivity;

import app.imageutil.DataStore;
import app.imageutil.ImageHelper;
import app.model.SenceData;
import app.ui.dialog.ErrorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The face editor's save (file, scene list, on to the scene editor and back), own background
 * photos, and the look kept over a stop and a recreation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MengActivity1SaveTest {
    /**
     * Pager pages used here: the background page is 0 and the mouth page is 4.
     */
    static final int PAGE_BG = 0, PAGE_MOUTH = 4;

    /**
     * A look written as "sencePos:filename" strings in selection order, so the looks of two
     * activities can be compared with equals.
     */
    static List<String> files(MengActivity1 a) {
        List<String> names = new ArrayList<>();
        for (SenceData d : a.selectedItems) names.add(d.sencePos + ":" + d.getFilename());
        return names;
    }

    /** Stops the editor (it saves the look under "temp") and builds it again from its saved state. */
    static MengActivity1 recreate(ActivityController<MengActivity1> controller) {
        // Stopping is what writes the look under "temp", which the next line checks.
        controller.pause().stop();
        assertTrue(DataStore.getInstance(controller.get()).containsKey("temp"));
        Bundle state = new Bundle();
        // The state is saved before destroy, so the bundle holds it. setup(state) hands it to the
        // new instance, and the window-focus change plus 1000 ms of idling let its delayed work
        // finish.
        controller.saveInstanceState(state).destroy();
        ActivityController<MengActivity1> recreated = Robolectric.buildActivity(MengActivity1.class, controller.getIntent()).setup(state);
        recreated.windowFocusChanged(true);
        idle(1000);
        return recreated.get();
    }

    @Test
    public void savedFaceIsAFileAndASceneListThatComesBackFromTheSceneEditor() throws Exception {
        MengActivity1 a = open();
        // Granting write storage lets the save go ahead without a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, PAGE_MOUTH, 1);
        // 1003 is the editor's save button, and iv_ok confirms the save dialog that follows.
        a.findViewById(1003).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();

        // The face folder starts out empty here, so exactly one file is expected, named photo
        // followed by digits and .jpg.
        File[] saved = new File(a.faceDir2).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("photo\\d+\\.jpg"));
        String path = saved[0].getPath();
        Bitmap file;
        try (FileInputStream in = new FileInputStream(path)) {
            file = BitmapFactory.decodeStream(in);
        }
        assertTrue(file.sameAs(a.faceChanger.getBitmap()));
        @SuppressWarnings("unchecked")
        List<SenceData> list = (List<SenceData>) DataStore.getInstance(a).read(path);
        assertEquals(a.selectedItems.size(), list.size());
        List<String> look = files(a);

        // After saving, an ErrorDialog offers to go on. Its OK starts MengActivity2 for a result
        // with request code 1.
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select instanceof ErrorDialog && select.isShowing());
        select.findViewById(R.id.iv_ok).performClick();
        ShadowActivity.IntentForResult scene = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MengActivity2.class.getName(), scene.intent.getComponent().getClassName());
        assertEquals(1, scene.requestCode);

        a.findViewById(1002).performClick();
        // the scene editor's edit button on a saved face answers 13 with its path under "Key"
        shadowOf(a).receiveResult(scene.intent, 13, new Intent().putExtra("Key", path).putExtra("fromMain", true));
        idle(50);
        assertEquals(look, files(a));
        assertTrue(file.sameAs(a.faceChanger.getBitmap()));
        assertEquals(path, a.currentName);
    }

    @Test
    public void pickedPhotoBecomesTheTipsZeroSceneAndABgEntryThatALongPressDeletes() throws Exception {
        MengActivity1 a = open();
        tap(a, PAGE_BG, 0);
        // Tip 0 on the background page opens the image picker with request code 11.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(11, picker.requestCode);

        File photo = new File(a.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo's bytes are arbitrary. The test only checks that the copy matches them
            // byte for byte.
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(photo.getPath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        File[] copies = new File(ImageHelper.getIconBgPath(a)).listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().matches("bg\\d+\\.jpg"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copies[0].toPath()));
        String copy = copies[0].getPath();
        // The copy is named bg followed by digits and .jpg and lives in the background folder. It
        // joins the look with sencePos 0.
        assertTrue(files(a).contains("0:" + copy));

        ImageViewBgFragment bg = a.pageAdapter.bgFragment;
        int last = bg.getItemCount() - 1;
        // The new entry is appended at the end of the background fragment's list.
        DataNode entry = bg.dataNodes.get(last);
        assertEquals(copy, entry.getIcon());
        item(a, PAGE_BG, last).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(menu);
        // The menu's first item deletes the photo: its file, its list entry, and one item from the
        // adapter, leaving last items.
        shadowOf(menu).clickOnItem(0);
        assertFalse(new File(copy).exists());
        assertFalse(bg.dataNodes.contains(entry));
        assertEquals(last, bg.getAdapter().getItemCount());
    }

    @Test
    public void stoppedAndRecreatedEditorBringsBackTheTempLook() throws Exception {
        ActivityController<MengActivity1> controller = openFromMain(R.id.btn_create);
        tap(controller.get(), PAGE_MOUTH, 1);
        List<String> look = files(controller.get());
        Bitmap before = controller.get().faceChanger.getBitmap();
        // on to the last tabs, so that the mouth grid is off screen (detached) when saved
        for (int page = PAGE_MOUTH + 1; page < 7; page++) {
            // Tab buttons have ids 3000 plus the page index.
            controller.get().findViewById(3000 + page).performClick();
            idle(100);
        }

        MengActivity1 again = recreate(controller);
        assertEquals(look, files(again));
        // The recreated editor shows the same parts and the same pixels as before the stop.
        assertTrue(before.sameAs(again.faceChanger.getBitmap()));
        // the part grids work again, the off-screen one too
        tap(again, PAGE_MOUTH, 0);
        assertEquals(MengActivity1Test.MOUTH1, face(again, 240, 320));
    }

    @Test
    public void lookSavedInTheSecondStyleComesBackInThatStyle() throws Exception {
        ActivityController<MengActivity1> controller = openFromMain(R.id.btn_create);
        // The toggle switches to the second style. 1500 ms of idling let the parts reload, after
        // which the body comes from the icon/b/b folder.
        controller.get().toggleButton.performClick();
        idle(1500);
        List<String> look = files(controller.get());
        assertTrue(look.contains("2:icon/b/b/body1.png"));

        MengActivity1 again = recreate(controller);
        // The style choice is kept in the shared prefs, so after recreation it is still on and the
        // look matches.
        assertTrue(again.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("toggle_style", false));
        assertEquals(look, files(again));
    }
}
