/*
 * Resource IDs of four default colours, entries 0x37 to 0x3a under the colour type 0x06.
 */
package com.hss01248.image;

public final class R$color {
    public static final int default_background_color = 0x7f060037;
    public static final int default_progress_color = 0x7f060038;
    public static final int default_stroke_color = 0x7f060039;
    public static final int default_text_color = 0x7f06003a;
}
