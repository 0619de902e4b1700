/*
 * Holds the resource ID of the one animation, imageloader_rotate, as an int constant.
 */
package com.hss01248.glideloader;

public final class R$anim {
    public static final int imageloader_rotate = 0x7f01001c;
}
