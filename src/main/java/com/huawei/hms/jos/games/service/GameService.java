/*
 * Runs an Android bound service whose binder lets one specific calling package ask for in-game UI.
 * Each binder method first resolves the caller's package name from its UID. For any other caller,
 * it only logs that name. showDisplayName moves to the main looper and retries until the activity
 * from b_2.a().b() passes isActivityValid, then shows a login notice. showUnlockAchievement
 * forwards that activity and the achievement straight to a_2.a().a.
 */
package com.huawei.hms.jos.games.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.hms.jos.IGameService;
import com.huawei.hms.jos.games.a.b_2;
import com.huawei.hms.support.api.game.ui.topnotice.TopNoticeService;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.StringUtil;

public class GameService extends Service {
    public int retryCount;
    public GameServiceStub binder = new GameServiceStub();

    public class GameServiceStub extends IGameService.Stub {
        private GameServiceStub() {
        }

        @Override
        public void showDisplayName(final String displayName) {
            // The calling UID is read here, on the binder thread, because Binder.getCallingUid
            // reports the caller only during the incoming transaction, not inside the posted
            // Runnable. A null name from an unknown UID fails the equals check and is logged.
            String nameForUid = GameService.this.getApplicationContext().getPackageManager().getNameForUid(Binder.getCallingUid());
            if ("com.huawei.hwid".equals(nameForUid)) {
                HMSLog.i("GameService", "show displayName:" + displayName);
                // Binder calls arrive on a binder pool thread, so the notice is posted to the main
                // looper, where Android UI work must run.
                final Handler handler = new Handler(Looper.getMainLooper());
                // Waits for a valid activity, checking every 100 ms and giving up after 5 tries.
                handler.post(new Runnable() {
                    // Each call counts its own checks, so a second call does not reset the first
                    // one's count.
                    int retryCount = 0;

                    @Override
                    public void run() {
                        if (retryCount >= 5) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        Activity activity = b_2.a().b();
                        if (GameService.this.isActivityValid(activity)) {
                            TopNoticeService.getInstance().showLoginNotice(activity, displayName);
                            handler.removeCallbacks(this);
                            return;
                        }
                        // The Runnable reposts itself before counting, so runs happen at about 0,
                        // 100, 200, 300 and 400 ms. The sixth run sees retryCount 5 and stops
                        // without checking.
                        handler.postDelayed(this, 100L);
                        retryCount = retryCount + 1;
                    }
                });
                return;
            }
            HMSLog.i("GameService", "calling packageName:" + nameForUid);
        }

        @Override
        public void showUnlockAchievement(String extra, String achievement) {
            String nameForUid = GameService.this.getApplicationContext().getPackageManager().getNameForUid(Binder.getCallingUid());
            if ("com.huawei.hwid".equals(nameForUid)) {
                com.huawei.hms.jos.games.b.a_2.a().a(b_2.a().b(), achievement);
                return;
            }
            HMSLog.i("GameService", "calling packageName:" + nameForUid);
        }
    }

    /**
     * The null test must come first, so isDestroyed and isFinishing are never called on a null
     * activity.
     */
    private boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            HMSLog.e("GameService", "activity is invalid: " + StringUtil.objDesc(activity));
            return false;
        }
        HMSLog.i("GameService", "activity is valid: " + StringUtil.objDesc(activity));
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
