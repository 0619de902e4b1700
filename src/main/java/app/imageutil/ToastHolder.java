package app.imageutil;

import android.widget.Toast;

/**
 * The one toast the app reuses, so a new message replaces the shown one.
 */
public class ToastHolder {
    public static Toast toast;
}
