package app.init;

import android.content.Context;

import app.init.config.ImageConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class AppInit {
    /**
     * Registers the image loader and sizes Glide's memory cache (in MB).
     */
    public static void init(Context context, int memoryCacheSize, ImageConfig loader) {
        app.image.config.request.ImageConfig.loader = loader;
        Glide.init(context, new GlideBuilder().setMemoryCache(new LruResourceCache(memoryCacheSize * 1024L * 1024L)));
    }

    /**
     * No crash-report service is part of this build; crashes are caught by CrashHandler (initSdk).
     */
    public static void initCrashReport(Context context) {
    }
}
