package app.ads.model;

/**
 * Screen size recorded once by AdManager.init for the ad SDK.
 */
public class ScreenMetrics {
    public static boolean initialized;
    public static int widthPixels;
    public static int heightPixels;
    public static int widthDp;
    public static int heightDp;
}
