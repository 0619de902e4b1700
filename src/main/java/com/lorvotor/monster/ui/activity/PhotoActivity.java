/*
 * Shows the image files listed from the myFace2 folder in the app's files directory as a grid.
 * From there the user can pick one, preview it, share it, delete it, set the previewed bitmap as
 * the system wallpaper, or return the chosen path to the caller. onCreate fills a PhotoAdapter and
 * starts the selection at row 0. selectedPos is the shared index that grid taps write and the
 * confirm, delete and share buttons read through adapter.getItem. previewBitmap is assigned by
 * showPreview, applied by the wallpaper action and recycled in onDestroy.
 */
package com.lorvotor.monster.ui.activity;

import app.util.FileExtensionsKt;
import app.item.FirstItem;
import app.ui.listener.DeletePhotoClickListener;
import app.ui.dialog.ClearConfirmDialog;
import app.core.common.ui.dialog.PreviewDialog;
import app.imageutil.ImageHelper;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.monster.R;
import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.ui.adapter.PhotoAdapter;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public GridView gridView;
    public PhotoAdapter adapter;
    public PreviewDialog previewDialog;
    public Bitmap previewBitmap;
    /**
     * -1 means no row is chosen; onCreate sets it to 0 when at least one path exists, and
     * onItemClick replaces it with the tapped position.
     */
    public int selectedPos = -1;
    public SoundPool soundPool;
    public int soundId;
    /**
     * Read from preferences in onCreate; while false, playSound does nothing.
     */
    public Boolean bgIsSongClick=false;

    /**
     * Plays the clip at full left and right volume, priority 0, no loop and normal rate, only once
     * onCreate has created the pool and the flag is on.
     */
    public void playSound(Boolean enabled,int soundId) {
        if(soundPool!=null && enabled) {
            soundPool.play(soundId, 1, 1, 0, 0, (float) 1.0);
        }
    }

    /**
     * 订阅者接收事件
     * @param firstItem
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //定义方法在哪个线程执行
    public void onEvent(FirstItem firstItem){
        throw null;
    }

    public final void showPreview(int position) {
        // Decodes the row's path with 600 passed to decodeFile; this same bitmap is the one the
        // wallpaper action later applies.
        previewBitmap = FileExtensionsKt.decodeFile((String) adapter.getItem(position), 600);
        // One dialog is built on the first preview and reused afterwards, with only its bitmap
        // swapped.
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(this, previewBitmap);
            previewDialog.listener = this;
        } else {
            previewDialog.setBitmap(previewBitmap);
        }
        previewDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        playSound(bgIsSongClick,soundId);
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Returns the selected path under "Key" with "fromPhoto" true as the result, then
                // closes; with no selection the tap only plays the sound.
                if (selectedPos > -1) {
                    Intent intent = new Intent(this, MengActivity2.class);
                    intent.putExtra("fromPhoto", true);
                    intent.putExtra("Key", (String) adapter.getItem(selectedPos));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.delete_photo_btn:
                // Only an existing file opens the confirmation, and the path goes to
                // DeletePhotoClickListener, which the dialog calls back.
                if (new File((String) adapter.getItem(selectedPos)).exists()) {
                    ClearConfirmDialog deleteConfirmDialog = new ClearConfirmDialog(this);
                    deleteConfirmDialog.contentRes = 2131623967;
                    deleteConfirmDialog.listener = new DeletePhotoClickListener(this, (String) adapter.getItem(selectedPos));
                    deleteConfirmDialog.show();
                } else {
                    Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_all_btn:
                ClearConfirmDialog dialog = new ClearConfirmDialog(this);
                dialog.contentRes = 2131623975;
                // Touching outside does not close this dialog; its iv_ok view applies
                // previewBitmap as the system wallpaper.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.iv_ok) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(PhotoActivity.this);
                            try {
                                // If this throws an IOException or NullPointerException, the trace
                                // is printed and the success toast is skipped.
                                wallpaperManager.setBitmap(previewBitmap);
                                Toast.makeText(PhotoActivity.this, getResources().getString(R.string.set_bg_success), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismissal by any route plays the click sound again.
                        playSound(bgIsSongClick,soundId);
                    }
                });
                dialog.show();
                break;
            case R.id.share_btn:
                ImageHelper.shareImage((String)adapter.getItem(selectedPos),this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister in onDestroy; the FirstItem handler runs on the main thread.
        EventBus.getDefault().register(this); //订阅者界面启动+订阅者：
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        soundId = soundPool.load(this, R.raw.whoosh_01,1); // 在Activity启动的时候加载声音
        getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("clickIsSong", true);
        bgIsSongClick=getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("bgIsSongClick", true);
        setContentView(R.layout.layout_select_photo);
        findClickableView(R.id.cancel_btn,true);
        gridView=findViewById(R.id.image_grid_view);
        TextView emptyView =  findViewById(R.id.tv_empty);
        String[] pathRes=FileExtensionsKt.listFilePaths(ImageHelper.getFilesDirPath(getApplicationContext())+"/myFace2");
        // With an empty array the grid is hidden and the empty label stays visible; the adapter
        // still exists so an unselected delete reaches its toast.
        adapter = new PhotoAdapter(this, pathRes);
        if(pathRes.length>0){
            emptyView.setVisibility(View.GONE);
            gridView.setAdapter(adapter);
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            gridView.setOnItemClickListener(this);
            if (adapter.getCount() > -1) {
                selectedPos = 0;
            }
        }else{
            gridView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {

        // Unregistered before teardown so the bus keeps no reference to this activity.
        EventBus.getDefault().unregister(this);//取消订阅者内存泄漏
        super.onDestroy();
        soundPool.release();
        // The recycled check avoids recycling twice, and clearing the field drops the last
        // reference here.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        System.gc();
    }

    @Override
    public void onItemClick(AdapterView<?> parent,final  View view, final int position, long id) {
        playSound(bgIsSongClick,soundId);
        // Stored before the preview so the confirm, delete and share buttons act on the tapped
        // row.
        selectedPos = position;
        showPreview(position);
        adapter.setSelect(position, view.findViewById(R.id.selected));
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
