/*
 * Maps each custom attribute name to its int ID under prefix 0x7f04, with values identical to the
 * glideloader R$attr. The decimal entries in this package's R$styleable arrays are these same IDs,
 * so editing one ID here means editing its decimal twin there too.
 */
package com.hss01248.image;

public final class R$attr {
    public static final int assetName = 0x7f040032;
    public static final int circleThicknessRatio = 0x7f0400a0;
    public static final int endColor = 0x7f040128;
    public static final int initScaleType = 0x7f040194;
    public static final int optimizeDisplay = 0x7f040253;
    public static final int panEnabled = 0x7f04025d;
    public static final int ppvBackgroundColor = 0x7f040276;
    public static final int ppvCounterclockwise = 0x7f040277;
    public static final int ppvImage = 0x7f040278;
    public static final int ppvInverted = 0x7f040279;
    public static final int ppvMax = 0x7f04027a;
    public static final int ppvProgress = 0x7f04027b;
    public static final int ppvProgressColor = 0x7f04027c;
    public static final int ppvProgressFillType = 0x7f04027d;
    public static final int ppvShowStroke = 0x7f04027e;
    public static final int ppvShowText = 0x7f04027f;
    public static final int ppvStartAngle = 0x7f040280;
    public static final int ppvStrokeColor = 0x7f040281;
    public static final int ppvStrokeWidth = 0x7f040282;
    public static final int ppvTypeface = 0x7f040283;
    /**
     * quickScaleEnabled 0x7f04028d appears in R$styleable as 2130969229 at position 2 of
     * SubsamplingScaleImageView.
     */
    public static final int quickScaleEnabled = 0x7f04028d;
    public static final int src = 0x7f0402c0;
    public static final int startColor = 0x7f0402c4;
    public static final int tileBackgroundColor = 0x7f04032e;
    public static final int zoomEnabled = 0x7f040371;
}
