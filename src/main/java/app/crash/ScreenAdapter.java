/*
 * Changes the density values in place, first on the application's DisplayMetrics and then on each
 * new activity's, so a dp value maps to a fixed share of the screen width. apply() adapts the
 * application at once and registers for activity creation. Only onActivityCreated does any work;
 * the other lifecycle callbacks are empty.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen width adaptation: the density is set so that the screen is designWidth dp wide, for the
 * application and for every activity created after apply().
 */
public class ScreenAdapter implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final float designWidth;

    public ScreenAdapter(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    public void apply() {
        adapt(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(this);
    }

    private void adapt(DisplayMetrics metrics) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // The user's font scale is taken as a ratio before density is overwritten, then applied
        // again to scaledDensity, so text keeps its relative size.
        float fontScale = appMetrics.scaledDensity / appMetrics.density;
        // Example: 1080 pixels wide with designWidth 360 gives density 3.0 and densityDpi 480.
        float density = metrics.widthPixels / designWidth;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        adapt(activity.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
