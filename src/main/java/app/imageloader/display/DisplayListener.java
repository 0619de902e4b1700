package app.imageloader.display;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the image at path in imageView (the image picker's thumbnails).
 */
public interface DisplayListener {
    void displayImage(Context context, String path, ImageView imageView);
}
