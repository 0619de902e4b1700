package app.init.config;

/**
 * The image loader handed to AppInit.init; the loader ImageHelper works with (GlideLoader) is one.
 */
public interface ImageConfig {
}
