/*
 * Holds the ID of the app_name string resource, under type byte 0x11.
 */
package com.hss01248.image;

public final class R$string {
    public static final int app_name = 0x7f110038;
}
