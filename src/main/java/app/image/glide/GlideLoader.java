package app.image.glide;

import android.net.Uri;
import android.text.TextUtils;

import app.image.config.request.ImageRequest;

import com.bumptech.glide.RequestBuilder;

/**
 * Glide-backed loader: turns a request's source into a Glide request.
 */
public class GlideLoader {
    /**
     * Loads the request's source, in the order url > drawable resource > file path > content, into
     * the given builder (Glide.with(..).asDrawable()/asBitmap()). Returns null when no source is set.
     */
    public <T> RequestBuilder<T> buildRequest(ImageRequest request, RequestBuilder<T> builder) {
        if (!TextUtils.isEmpty(request.getUrl())) {
            return builder.load(request.getUrl());
        } else if (request.getDrawableRes() > 0) {
            return builder.load(request.getDrawableRes());
        } else if (!TextUtils.isEmpty(request.getFilePath())) {
            return builder.load(request.getFilePath());
        } else if (!TextUtils.isEmpty(request.getContent())) {
            return builder.load(Uri.parse(request.getContent()));
        }
        return null;
    }
}
