/*
 * Holds dialog sizes in public static fields that start from literals; scaleValues passes each
 * field through ScreenAdapter.scale and stores the result back, in declaration order. No field is
 * derived from another, so each value is scaled on its own, and a second call scales them all
 * again.
 */
package com.quadarix.helper;

public class DialogDims {
    /**
     * Several fields share literals, such as 262 for dialogWidthA and dialogWidthG or 206 for
     * dialogWidthC and dialogWidthD, but they are separate variables: editing one leaves the other
     * alone.
     */
    public static int dialogWidthA = 262;
    public static int dialogWidthB = 229;
    public static int dialogWidthC = 206;
    public static int dialogHeightA = 128;
    public static int dialogPaddingA = 28;
    public static int dialogPaddingB = 31;
    public static int dialogWidthD = 206;
    public static int dialogHeightB = 128;
    public static int dialogPaddingC = 28;
    public static int dialogPaddingD = 31;
    public static int dialogWidthE = 207;
    public static int dialogButtonWidth = 59;
    public static int dialogTextSize = 26;
    public static int dialogWidthF = 170;
    /**
     * The only float field here, so its scaleValues line needs a version of ScreenAdapter.scale
     * that accepts a float, since Java will not narrow a float to int implicitly.
     */
    public static float dialogTextSizeLarge = 24.0f;
    public static int dialogWidthG = 262;
    public static int dialogWidthH = 190;
    /**
     * Starts at 0, yet scaleValues still passes it through scale like the others.
     */
    public static int dialogOffsetA = 0;
    public static int dialogOffsetB = 0;
    public static int dialogMarginA = 84;
    public static int dialogMarginB = 84;
    public static int dialogMarginC = 89;
    public static int dialogMarginD = 52;

    static void scaleValues() {
        dialogWidthA = ScreenAdapter.scale(dialogWidthA);
        dialogWidthB = ScreenAdapter.scale(dialogWidthB);
        dialogWidthC = ScreenAdapter.scale(dialogWidthC);
        dialogHeightA = ScreenAdapter.scale(dialogHeightA);
        dialogPaddingA = ScreenAdapter.scale(dialogPaddingA);
        dialogPaddingB = ScreenAdapter.scale(dialogPaddingB);
        dialogWidthD = ScreenAdapter.scale(dialogWidthD);
        dialogHeightB = ScreenAdapter.scale(dialogHeightB);
        dialogPaddingC = ScreenAdapter.scale(dialogPaddingC);
        dialogPaddingD = ScreenAdapter.scale(dialogPaddingD);
        dialogWidthE = ScreenAdapter.scale(dialogWidthE);
        dialogButtonWidth = ScreenAdapter.scale(dialogButtonWidth);
        dialogTextSize = ScreenAdapter.scale(dialogTextSize);
        dialogWidthF = ScreenAdapter.scale(dialogWidthF);
        dialogTextSizeLarge = ScreenAdapter.scale(dialogTextSizeLarge);
        dialogWidthG = ScreenAdapter.scale(dialogWidthG);
        dialogWidthH = ScreenAdapter.scale(dialogWidthH);
        dialogOffsetA = ScreenAdapter.scale(dialogOffsetA);
        dialogOffsetB = ScreenAdapter.scale(dialogOffsetB);
        dialogMarginA = ScreenAdapter.scale(dialogMarginA);
        dialogMarginB = ScreenAdapter.scale(dialogMarginB);
        dialogMarginC = ScreenAdapter.scale(dialogMarginC);
        dialogMarginD = ScreenAdapter.scale(dialogMarginD);
    }
}
