/*
 * Handles clicks on MengActivity2's toolbar views by id 0 to 5. The ids open a confirm dialog that
 * runs WallpaperTask, share, save, open PhotoActivity, toggle click sound and toggle background
 * music. Every click first plays the click sound if sound is on. Both toggles persist their new
 * state through PrefsUtil and swap the clicked view's image, so those two views must be
 * ImageViews.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.imageutil.PrefsUtil;
import app.ui.dialog.ClearConfirmDialog;

import com.lorvotor.monster.R;
import com.lorvotor.monster.ui.activity.MengActivity2;
import com.lorvotor.monster.ui.activity.PhotoActivity;

import java.util.Timer;

public class ToolbarClickListener implements View.OnClickListener {
    public final MengActivity2 activity;
    public ToolbarClickListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Played before the switch, so it reflects the sound setting as it was before this click.
        if (activity.soundOn) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }

        // Ids are compared to the literals 0 to 5, so these toolbar views must have had exactly
        // those ids assigned.
        switch(v.getId()){
            case 0:
                final ClearConfirmDialog dialog = new ClearConfirmDialog(activity);
                dialog.contentRes = R.mipmap.mas_confirm;
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_ok:
                                // The Timer runs WallpaperTask once, with no delay, on its own
                                // background thread rather than the UI thread.
                                new Timer().schedule(new WallpaperTask(activity), 0);
                                break;
                        }
                    }
                });
                // Closing the confirm dialog, by either button, plays the click sound a second
                // time if sound is on.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (activity.soundOn) {
                            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
                        }
                    }
                });
                dialog.show();
                break;
            case 1:
                activity.shareBtn(null);
                break;
            case 2:
                activity.saveBtn(null);

                break;
            case 3:
                // Request code 1; PhotoActivity's result returns to MengActivity2's
                // onActivityResult.
                activity.startActivityForResult(new Intent(activity,PhotoActivity.class),1);
                break;
            case 4:
                // The click sound above used the old value, so turning sound off still sounds this
                // click, while turning it on does not.
                activity.soundOn = !activity.soundOn;
                PrefsUtil.putBoolean(activity.getApplicationContext(), "bgIsSongClick", activity.soundOn);
                ((ImageView) v).setImageResource(activity.soundOn ? R.mipmap.main_sound : R.mipmap.main_silent);
                break;
            case 5:
                activity.musicOn = !activity.musicOn;
                PrefsUtil.putBoolean(activity.getApplicationContext(),"bgIsSong", activity.musicOn);
                ((ImageView) v).setImageResource(activity.musicOn ? R.mipmap.main_musicic : R.mipmap.main_musicnot);
                // Turning music on calls start unconditionally; turning it off pauses only when
                // bgMusic is playing.
                if (activity.musicOn) {
                    activity.bgMusic.start();
                } else if (activity.bgMusic.isPlaying()) {
                    activity.bgMusic.pause();
                }
                break;
        }
    }
}
