/*
 * Gives every screen a shared base: static launch helpers, a view lookup that can attach the
 * activity as click listener, loading config1.txt into the static ResourceCache.text, and clearing
 * restored pager pages. onCreate sets faceDir, creates a SoundPool and registers a receiver for
 * close-system-dialogs broadcasts, and onDestroy releases both. Permission results are forwarded
 * to PermissionUtils before the framework sees them.
 */
package com.lorvotor.monster.base;

import app.permission.PermissionUtils;
import app.imageutil.ImageHelper;
import app.ads.listener.RewardListener;
import app.imageutil.ResourceCache;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lorvotor.monster.R;

public class BaseActivity extends AppCompatActivity {
    public String faceDir;
    public RewardListener adHelper;
    public BaseActivity() {
    }

    public static void launch(Context context, Class<?> clz) {
        context.startActivity(new Intent(context, clz));
    }

    /**
     * The result comes back to the activity's onActivityResult tagged with requestCode.
     */
    public static void launchForResult(Activity activity, Class<?> clz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clz), requestCode);
    }




    /**
     * Removes the pages of the pager that the system brought back, attached or detached. The
     * pager's FragmentPagerAdapter finds page i by the tag "android:switcher:<pager id>:i" and would
     * show such a page, made with no arguments, instead of asking its adapter.
     */
    public void removeRestoredPages(ViewPager pager, int count) {
        FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < count; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            if (fragment != null) removal.remove(fragment);
        }
        // commitNow applies the removals before returning, so the adapter set next builds fresh
        // pages; count must cover every page index or later ones remain.
        removal.commitNow();
    }

    /**
     * When clickable is true, the activity itself becomes the listener, and the cast throws
     * ClassCastException unless the subclass implements View.OnClickListener. A null clickable
     * throws on unboxing.
     */
    public <T extends View> T findClickableView(@IdRes int id, Boolean clickable) {
        T v = findViewById(id);
        if (clickable)
            v.setOnClickListener((View.OnClickListener) this);
        return v;
    }
    /**
     * The text lands in a static field shared by all activities, and the read time in millis is
     * printed. A failure is only printed, leaving the previous text in place.
     */
    public void loadConfigText() {
        try{
            long start =System.currentTimeMillis();
            ResourceCache resourceCache = new ResourceCache(this);
            ResourceCache.text = resourceCache.readFile(this,"config1.txt");
            long end =System.currentTimeMillis();
            System.out.println(end-start);

        }catch (Exception e){
            e.printStackTrace();;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        faceDir = ImageHelper.getFilesDirPath(getApplicationContext()) + "/myFace";

        // Plays at most 4 sounds at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        homeReceiver = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registration here is paired with unregisterReceiver in onDestroy.
        registerReceiver(homeReceiver, homeFilter);
    }
    public HomeWatcherReceiver homeReceiver = null;
    /** Released in onDestroy. */
    private SoundPool soundPool;

    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_REASON = "reason";
        private static final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // A Home press arrives as this broadcast with the reason extra set to homekey.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils sees the result first, then super passes it on to the framework and any
        // fragments.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
        if (null != homeReceiver) {
            try {
                // Wrapped because unregistering a receiver that is not registered throws; the
                // error is printed and ignored.
                unregisterReceiver(homeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks a HOME event as handled, so it is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        int color =  getResources().getColor(R.color.toolbarColor);

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
