package app.imageloader;

import app.imageloader.display.DisplayListener;

/**
 * Holds the display listener that the image picker shows its thumbnails through.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    public DisplayListener displayListener;

    public static ImageLoader getInstance() {
        return instance;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }
}
