/*
 * Holds an alternate set of poster grid sizes as twenty-two public static ints, and scaleValues
 * replaces each with ScreenAdapter.scale of its current value. Code that reads them before the
 * call sees the literals and after it the scaled values; a second call scales them again.
 */
package com.quadarix.helper;

public class PosterGridAltDims {
    /**
     * Several literals repeat, such as 170 for altWidthA, altWidthD and altGap, yet each is a
     * separate field, so changing one leaves the others as they are.
     */
    public static int altWidthA = 170;
    public static int altWidthB = 252;
    public static int altWidthC = 357;
    public static int altHeightA = 225;
    public static int altWidthD = 170;
    public static int altHeightB = 222;
    public static int altHeightC = 310;
    public static int altHeightD = 331;
    public static int altHeightE = 197;
    public static int altGap = 170;
    /**
     * This 1121 and the following 15 match gridWidth and gridGap in PosterGridDims, but the two
     * classes are scaled by separate scaleValues calls, so one set can be scaled while the other
     * is not.
     */
    public static int altGridWidth = 1121;
    public static int altMargin = 15;
    public static int altOffsetA = 72;
    public static int altOffsetB = 338;
    public static int altOffsetC = 364;
    public static int altPaddingA = 190;
    public static int altPaddingB = 250;
    public static int altPaddingC = 30;
    public static int altPaddingD = 168;
    public static int altPaddingE = 300;
    public static int altPaddingF = 358;
    public static int altPaddingG = 226;

    static void scaleValues() {
        altWidthA = ScreenAdapter.scale(altWidthA);
        altWidthB = ScreenAdapter.scale(altWidthB);
        altWidthC = ScreenAdapter.scale(altWidthC);
        altHeightA = ScreenAdapter.scale(altHeightA);
        altWidthD = ScreenAdapter.scale(altWidthD);
        altHeightB = ScreenAdapter.scale(altHeightB);
        altHeightC = ScreenAdapter.scale(altHeightC);
        altHeightD = ScreenAdapter.scale(altHeightD);
        altHeightE = ScreenAdapter.scale(altHeightE);
        altGap = ScreenAdapter.scale(altGap);
        altGridWidth = ScreenAdapter.scale(altGridWidth);
        altMargin = ScreenAdapter.scale(altMargin);
        altOffsetA = ScreenAdapter.scale(altOffsetA);
        altOffsetB = ScreenAdapter.scale(altOffsetB);
        altPaddingA = ScreenAdapter.scale(altPaddingA);
        altPaddingB = ScreenAdapter.scale(altPaddingB);
        altOffsetC = ScreenAdapter.scale(altOffsetC);
        altPaddingC = ScreenAdapter.scale(altPaddingC);
        altPaddingD = ScreenAdapter.scale(altPaddingD);
        altPaddingE = ScreenAdapter.scale(altPaddingE);
        altPaddingF = ScreenAdapter.scale(altPaddingF);
        altPaddingG = ScreenAdapter.scale(altPaddingG);
    }
}
