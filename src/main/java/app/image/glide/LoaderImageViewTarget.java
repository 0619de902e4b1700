package app.image.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows the loaded drawable in the ImageView, as loaded (no scale-type transform added).
 */
public class LoaderImageViewTarget extends ImageViewTarget<Drawable> {
    public LoaderImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
