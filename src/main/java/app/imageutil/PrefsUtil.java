/*
 * Each helper opens the same private preferences file through the given context and reads or
 * writes one typed value. Reads return the default when the key is absent.
 */
package app.imageutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's preferences file "ANDROID_UTIL_CODE", the same file other code reads
 * directly with getSharedPreferences.
 */
public class PrefsUtil {
    public static final String FILE_NAME = "ANDROID_UTIL_CODE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * The value is a boxed Boolean, so a null argument throws NullPointerException when it is
     * unboxed.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        // apply() writes to disk in the background and returns at once; reads in this process see
        // the new value right away.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * The stored type must match: getFloat on a key saved with another put method throws
     * ClassCastException.
     */
    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
