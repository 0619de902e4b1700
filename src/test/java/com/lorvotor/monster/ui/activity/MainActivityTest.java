/*
 * Tests MainActivity. A refused storage permission leads, through a dialog, to the app's system
 * settings page. The create and random buttons open the face editor with their extras. Back goes
 * through a question and then an exit dialog whose buttons decide whether the activity finishes.
 */
package com.lorvotor.monster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.lorvotor.monster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.exit.ExitConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void deniedStorageOffersAppSettings() {
        MainActivity activity = start();
        // The activity asks for permissions during setup(). The test answers with one DENIED entry
        // per requested permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is for this app: its data is package: followed by the package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void buttonsOpenEditorWithNewOrRandomLook() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_create).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(MengActivity1.class.getName(), create.getComponent().getClassName());
        // Both buttons set fromMain. The mode is passed as an extra whose key and value are the
        // same word, create or random.
        assertTrue(create.getBooleanExtra("fromMain", false));
        assertEquals("create", create.getStringExtra("create"));

        activity.findViewById(R.id.btn_random).performClick();
        Intent random = shadowOf(activity).getNextStartedActivity();
        assertTrue(random.getBooleanExtra("fromMain", false));
        assertEquals("random", random.getStringExtra("random"));
    }

    /**
     * Back first shows a plain question. Its positive button leads on to ExitConfirmDialog, which
     * is returned already showing.
     */
    private ExitConfirmDialog openExitConfirm(MainActivity activity) {
        activity.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExitConfirmDialog exit = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        return exit;
    }

    @Test
    public void exitDialogCancelFinishesAndConfirmStays() {
        MainActivity stays = start();
        // confirm_btn leaves the activity running and cancel_btn finishes it. Each case uses a
        // fresh activity because a finished one cannot be checked again.
        openExitConfirm(stays).findViewById(R.id.confirm_btn).performClick();
        assertFalse(stays.isFinishing());

        MainActivity leaves = start();
        openExitConfirm(leaves).findViewById(R.id.cancel_btn).performClick();
        assertTrue(leaves.isFinishing());
    }
}
