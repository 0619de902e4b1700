/*
 * A Glide CustomTarget that asks for a bitmap of a fixed size. It writes the bitmap into the
 * request's view, or the placeholder when the load is cleared. The view is looked up again on each
 * callback.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.config.request.ImageRequest;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a bitmap load of the given size and shows it in the request's ImageView.
 */
public class SizedBitmapTarget extends CustomTarget<Bitmap> {
    private final ImageRequest request;

    public SizedBitmapTarget(int width, int height, ImageRequest request) {
        super(width, height);
        this.request = request;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The view is written only when it is an ImageView; any other view, or null, leaves the
        // result unused.
        if (request.getImageView() instanceof ImageView) {
            ((ImageView) request.getImageView()).setImageBitmap(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (request.getImageView() instanceof ImageView) {
            ((ImageView) request.getImageView()).setImageDrawable(placeholder);
        }
    }
}
