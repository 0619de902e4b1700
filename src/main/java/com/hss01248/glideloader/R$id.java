/*
 * Integer IDs under the 0x7f09 prefix, for names such as progressview, tv_progress and centerCrop.
 * They share one flat namespace, so each name gets one distinct value for findViewById or XML
 * references.
 */
package com.hss01248.glideloader;

public final class R$id {
    public static final int auto = 0x7f090062;
    public static final int center = 0x7f090080;
    public static final int centerCrop = 0x7f090081;
    public static final int centerInside = 0x7f090082;
    public static final int progressBar00 = 0x7f090166;
    public static final int progressview = 0x7f090169;
    public static final int radial = 0x7f09016c;
    public static final int tv_progress = 0x7f0902c6;
}
