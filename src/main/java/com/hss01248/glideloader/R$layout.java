/*
 * Resource IDs of layout files under type byte 0x0c, any of which can be passed to a
 * LayoutInflater. Plain and _dark variants have adjacent entry numbers, for example error_view
 * 0x7f0c0044 and error_view_dark 0x7f0c0045.
 */
package com.hss01248.glideloader;

public final class R$layout {
    public static final int error_view = 0x7f0c0044;
    public static final int error_view_dark = 0x7f0c0045;
    public static final int progress = 0x7f0c0079;
    public static final int ui_glide_thumbnail = 0x7f0c00d6;
    public static final int ui_progress_pie_indicator = 0x7f0c00d7;
    public static final int ui_progress_pie_indicator_new = 0x7f0c00d8;
    public static final int ui_progress_pie_indicator_new_dark = 0x7f0c00d9;
    public static final int view_placeholder = 0x7f0c00da;
    public static final int view_placeholder_dark = 0x7f0c00db;
}
