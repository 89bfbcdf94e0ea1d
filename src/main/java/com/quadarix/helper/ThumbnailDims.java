/*
 * Holds thumbnail sizes as twenty-one public static ints with literal starting values, and
 * scaleValues replaces each with ScreenAdapter.scale of its current value in declaration order.
 * Reads before that call see the literals and later ones the scaled values, and calling it again
 * would scale them again.
 */
package com.quadarix.helper;

public class ThumbnailDims {
    public static int thumbWidthA = 236;
    public static int thumbWidthB = 148;
    public static int thumbWidthC = 290;
    public static int thumbWidthD = 319;
    /**
     * thumbHeightA, thumbHeightF and thumbOffsetF all start at 235, and thumbWidthA at 236; each
     * is its own field, so editing one leaves the others alone.
     */
    public static int thumbHeightA = 235;
    public static int thumbHeightB = 288;
    public static int thumbHeightC = 203;
    public static int thumbHeightD = 264;
    public static int thumbHeightE = 293;
    public static int thumbHeightF = 235;
    /**
     * Shares 1121 and the following 15 with gridWidth and gridGap in PosterGridDims, which are
     * scaled there by that class's own scaleValues.
     */
    public static int thumbGridWidth = 1121;
    public static int thumbMargin = 15;
    public static int thumbPadding = 46;
    public static int thumbOffsetA = 516;
    public static int thumbOffsetB = 336;
    public static int thumbOffsetC = 300;
    public static int thumbOffsetD = 266;
    public static int thumbOffsetE = 282;
    public static int thumbOffsetF = 235;
    public static int thumbOffsetG = 267;
    public static int thumbOffsetH = 296;

    static void scaleValues() {
        thumbWidthA = ScreenAdapter.scale(thumbWidthA);
        thumbWidthB = ScreenAdapter.scale(thumbWidthB);
        thumbWidthC = ScreenAdapter.scale(thumbWidthC);
        thumbWidthD = ScreenAdapter.scale(thumbWidthD);
        thumbHeightA = ScreenAdapter.scale(thumbHeightA);
        thumbHeightB = ScreenAdapter.scale(thumbHeightB);
        thumbHeightC = ScreenAdapter.scale(thumbHeightC);
        thumbHeightD = ScreenAdapter.scale(thumbHeightD);
        thumbHeightE = ScreenAdapter.scale(thumbHeightE);
        thumbHeightF = ScreenAdapter.scale(thumbHeightF);
        thumbGridWidth = ScreenAdapter.scale(thumbGridWidth);
        thumbMargin = ScreenAdapter.scale(thumbMargin);
        thumbPadding = ScreenAdapter.scale(thumbPadding);
        thumbOffsetA = ScreenAdapter.scale(thumbOffsetA);
        thumbOffsetB = ScreenAdapter.scale(thumbOffsetB);
        thumbOffsetC = ScreenAdapter.scale(thumbOffsetC);
        thumbOffsetD = ScreenAdapter.scale(thumbOffsetD);
        thumbOffsetE = ScreenAdapter.scale(thumbOffsetE);
        thumbOffsetF = ScreenAdapter.scale(thumbOffsetF);
        thumbOffsetG = ScreenAdapter.scale(thumbOffsetG);
        thumbOffsetH = ScreenAdapter.scale(thumbOffsetH);
    }
}
