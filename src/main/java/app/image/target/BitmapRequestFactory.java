package app.image.target;

import app.image.glide.GlideLoader;
import app.init.config.ImageConfig;

/**
 * The loader BaseApplication registers: Glide-backed, read back as GlideLoader.
 */
public class BitmapRequestFactory extends GlideLoader implements ImageConfig {
}
