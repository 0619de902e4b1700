/*
 * Drawable resource IDs under prefix 0x7f08, in ascending order that follows the names. Every
 * value equals the same-named field in com.hss01248.glideloader.R$drawable, so either class
 * resolves a given name to the same image.
 */
package com.hss01248.image;

public final class R$drawable {
    public static final int ic_broken_image_black_48dp = 0x7f08009b;
    public static final int ic_crop_original_black_48dp = 0x7f08009d;
    public static final int ic_sms_failed_black_48dp = 0x7f0800a6;
    public static final int imageloader_failure_image_104 = 0x7f0800a9;
    public static final int imageloader_failure_image_144 = 0x7f0800aa;
    public static final int imageloader_loading_50 = 0x7f0800ab;
    public static final int imageloader_loading_81 = 0x7f0800ac;
    public static final int imageloader_loading_ios_112 = 0x7f0800ad;
    public static final int imageloader_loading_ios_50 = 0x7f0800ae;
    public static final int imageloader_placeholder_125 = 0x7f0800af;
    public static final int imageloader_placeholder_250 = 0x7f0800b0;
}
