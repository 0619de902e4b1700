// Stand-in for the GDT (Tencent) ad network's helper: no ad ever loads and no reward is ever granted.
// Its shows report to their listeners exactly as the CSJ stand-in's do, so it takes them from there.
package app.ads;

public class GdtAdHelper extends CsjAdHelper {
    /** Whether an ad is loaded; stays false because no ad ever loads. */
    public static boolean adLoaded = false;
}
