package app.imageutil;

import android.content.Context;

/**
 * The application context, set by BaseApplication.onCreate for code that has no context at hand.
 */
public class AppHolder {
    public static Context context;
}
