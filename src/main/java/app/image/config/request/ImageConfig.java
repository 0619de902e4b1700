package app.image.config.request;

/**
 * Global image settings: the loader that AppInit.init registered.
 */
public class ImageConfig {
    public static app.init.config.ImageConfig loader;
}
