package app.image.target;

import app.image.config.request.ImageRequest;

import com.bumptech.glide.request.target.Target;

/**
 * A bitmap target at the image's original size.
 */
public class BitmapTarget extends SizedBitmapTarget {
    public BitmapTarget(ImageRequest request) {
        super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, request);
    }
}
