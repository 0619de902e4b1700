/*
 * A read-only view over an ImageRequestBuilder whose public fields the caller fills in before
 * wrapping it. Each getter reads the builder's field at call time, so later changes to the builder
 * show through the request. No defaults or checks are applied: unset ints stay 0 and references
 * stay null. The isGif flag has no getter here.
 */
package app.image.config.request;

import android.content.Context;
import android.view.View;

/**
 * The options of one image load, read from the builder that collected them.
 */
public class ImageRequest {
    /**
     * Kept by reference rather than copied, so requests built from one builder share their
     * options.
     */
    private final ImageRequestBuilder builder;

    public ImageRequest(ImageRequestBuilder builder) {
        this.builder = builder;
    }

    public Context getContext() { return builder.context; }
    public String getUrl() { return builder.url; }
    public String getFilePath() { return builder.filePath; }
    public String getContent() { return builder.content; }
    public int getDrawableRes() { return builder.drawableRes; }
    public View getImageView() { return builder.imageView; }
    public boolean isAsBitmap() { return builder.asBitmap; }
    public int getWidth() { return builder.width; }
    public int getHeight() { return builder.height; }
    public boolean isRoundCornerTransform() { return builder.roundCornerTransform; }
    public int getRoundCorner() { return builder.roundCorner; }
    public boolean isBlur() { return builder.blur; }
    public int getBlurRadius() { return builder.blurRadius; }
    public int getImageForm() { return builder.imageForm; }
    public int getFormCornerRadius() { return builder.formCornerRadius; }
    public int getLoadingDrawableResId() { return builder.loadingDrawableResId; }

    /**
     * A plain mutable holder. Only context is set by the constructor; every other field keeps its
     * Java default until it is assigned.
     */
    public static class ImageRequestBuilder {
        public Context context;
        public String url;
        public boolean isGif;
        public String content;
        public String filePath;
        /**
         * 0 means no drawable; GlideLoader uses this value only when it is above 0.
         */
        public int drawableRes;
        public View imageView;
        public boolean asBitmap;
        public int width;
        public int height;
        public boolean roundCornerTransform;
        public int roundCorner;
        /** Blur applied first (radius in getBlurRadius). */
        public boolean blur;
        public int blurRadius;
        /** 1: rounded corners of radius formCornerRadius, 2: circle. */
        public int imageForm;
        public int formCornerRadius;
        public int loadingDrawableResId;

        public ImageRequestBuilder(Context context) {
            this.context = context;
        }
    }
}
