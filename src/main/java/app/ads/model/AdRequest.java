package app.ads.model;

/**
 * An ad event to report: the upload url and the ad type (e.g. "Interstitial").
 */
public class AdRequest {
    public final String url;
    public final String type;

    public AdRequest(String url, String type) {
        this.url = url;
        this.type = type;
    }
}
