/*
 * Groups attribute IDs per custom view so that XML attributes can be read. Each int[] lists the
 * attribute IDs that a view takes. Each Name_attr constant is that attribute's position in its
 * array, and that position is the index to read in the TypedArray returned by
 * obtainStyledAttributes for that array. For example, CircleLoadingView_startColor is 2, and
 * CircleLoadingView[2] is 0x7f0402c4, the startColor ID in R$attr.
 */
package com.hss01248.glideloader;

public final class R$styleable {
    public static final int BigImageView_initScaleType = 0;
    public static final int BigImageView_optimizeDisplay = 1;
    public static final int CircleLoadingView_circleThicknessRatio = 0;
    public static final int CircleLoadingView_endColor = 1;
    public static final int CircleLoadingView_startColor = 2;
    /**
     * The three framework attributes of ProgressPieView come first because the array is sorted by
     * ID, and 0x0101 IDs are smaller than 0x7f ones. That gives textSize 0x01010095 at 0,
     * textColor 0x01010098 at 1 and text 0x0101014f at 2, which is why the order is not
     * alphabetical.
     */
    public static final int ProgressPieView_android_text = 2;
    public static final int ProgressPieView_android_textColor = 1;
    public static final int ProgressPieView_android_textSize = 0;
    public static final int ProgressPieView_ppvBackgroundColor = 3;
    public static final int ProgressPieView_ppvCounterclockwise = 4;
    public static final int ProgressPieView_ppvImage = 5;
    public static final int ProgressPieView_ppvInverted = 6;
    public static final int ProgressPieView_ppvMax = 7;
    public static final int ProgressPieView_ppvProgress = 8;
    public static final int ProgressPieView_ppvProgressColor = 9;
    public static final int ProgressPieView_ppvProgressFillType = 10;
    public static final int ProgressPieView_ppvShowStroke = 11;
    public static final int ProgressPieView_ppvShowText = 12;
    public static final int ProgressPieView_ppvStartAngle = 13;
    public static final int ProgressPieView_ppvStrokeColor = 14;
    public static final int ProgressPieView_ppvStrokeWidth = 15;
    public static final int ProgressPieView_ppvTypeface = 16;
    public static final int SubsamplingScaleImageView_assetName = 0;
    public static final int SubsamplingScaleImageView_panEnabled = 1;
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 2;
    public static final int SubsamplingScaleImageView_src = 3;
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 4;
    public static final int SubsamplingScaleImageView_zoomEnabled = 5;
    /**
     * Each array must stay in ascending order and in step with its index constants. If an entry
     * moves without its index, reads return another attribute's value.
     */
    public static final int[] BigImageView = {0x7f040194, 0x7f040253};
    public static final int[] CircleLoadingView = {0x7f0400a0, 0x7f040128, 0x7f0402c4};
    public static final int[] ProgressPieView = {0x01010095, 0x01010098, 0x0101014f, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283};
    public static final int[] SubsamplingScaleImageView = {0x7f040032, 0x7f04025d, 0x7f04028d, 0x7f0402c0, 0x7f04032e, 0x7f040371};
}
