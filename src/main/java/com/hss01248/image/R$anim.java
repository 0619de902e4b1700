/*
 * Holds the imageloader_rotate animation ID, 0x7f01001c, the same value as in the glideloader
 * package.
 */
package com.hss01248.image;

public final class R$anim {
    public static final int imageloader_rotate = 0x7f01001c;
}
