/*
 * Groups attribute IDs per custom view in the same way as the glideloader R$styleable, but the
 * array entries are written in decimal. For example, 2130968980 is 0x7f040194 (initScaleType), and
 * 16842901 is 0x01010095, the framework ID placed at ProgressPieView_android_textSize. Each index
 * constant below its array gives the position to read in the TypedArray that
 * obtainStyledAttributes returns for that array.
 */
package com.hss01248.image;

public final class R$styleable {
    /**
     * Worked check: 2130968980 is 0x7f040194 and 2130969171 is 0x7f040253, so index 0 reads
     * initScaleType and index 1 reads optimizeDisplay.
     */
    public static final int[] BigImageView = {2130968980, 2130969171};
    public static final int BigImageView_initScaleType = 0;
    public static final int BigImageView_optimizeDisplay = 1;
    public static final int[] CircleLoadingView = {2130968736, 2130968872, 2130969284};
    public static final int CircleLoadingView_circleThicknessRatio = 0;
    public static final int CircleLoadingView_endColor = 1;
    public static final int CircleLoadingView_startColor = 2;
    /**
     * The entries rise from 16842901 to 2130969219, that is from 0x01010095 to 0x7f040283. The
     * three framework IDs therefore take indices 0 to 2, ahead of the ppv attributes at 3 to 16.
     */
    public static final int[] ProgressPieView = {16842901, 16842904, 16843087, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219};
    public static final int ProgressPieView_android_textSize = 0;
    public static final int ProgressPieView_android_textColor = 1;
    public static final int ProgressPieView_android_text = 2;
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
    /**
     * 2130968626 is 0x7f040032 (assetName) at index 0, and 2130969457 is 0x7f040371 (zoomEnabled)
     * at index 5. The entries are in ascending order to match the index constants below.
     */
    public static final int[] SubsamplingScaleImageView = {2130968626, 2130969181, 2130969229, 2130969280, 2130969390, 2130969457};
    public static final int SubsamplingScaleImageView_assetName = 0;
    public static final int SubsamplingScaleImageView_panEnabled = 1;
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 2;
    public static final int SubsamplingScaleImageView_src = 3;
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 4;
    public static final int SubsamplingScaleImageView_zoomEnabled = 5;
}
