/*
 * Keeps header sizes as public static ints with literal starting values; scaleValues replaces
 * every one with ScreenAdapter.scale of its current value, in declaration order. Code that reads
 * them before and after that call therefore sees different numbers, and a second call would
 * rescale the already scaled values.
 */
package com.quadarix.helper;

public class HeaderDims {
    public static int headerWidth = 296;
    public static int headerMarginA = 27;
    public static int headerMarginB = 27;
    public static int headerPadding = 28;
    public static int headerTextWidth = 250;
    public static int headerHeight = 352;
    public static int headerIconWidth = 198;
    public static int headerBarWidth = 300;
    /**
     * Negative literals such as this -2 and the one in headerOffsetB go to scale as they are, so
     * the sign and size of the result depend on how scale treats negative input.
     */
    public static int headerOffsetA = -2;
    public static int headerOffsetB = -2;
    public static int headerTitleWidth = 196;
    public static int headerContentWidth = 296;
    public static int headerTextSize = 26;
    public static int headerGap = 100;
    public static int headerBottomGap = 96;
    public static int headerTotalWidth = 1147;
    /**
     * Starts at 0 and is still passed through scale.
     */
    public static int headerOffsetC = 0;

    static void scaleValues() {
        headerWidth = ScreenAdapter.scale(headerWidth);
        headerMarginA = ScreenAdapter.scale(headerMarginA);
        headerMarginB = ScreenAdapter.scale(headerMarginB);
        headerPadding = ScreenAdapter.scale(headerPadding);
        headerTextWidth = ScreenAdapter.scale(headerTextWidth);
        headerHeight = ScreenAdapter.scale(headerHeight);
        headerIconWidth = ScreenAdapter.scale(headerIconWidth);
        headerBarWidth = ScreenAdapter.scale(headerBarWidth);
        headerOffsetA = ScreenAdapter.scale(headerOffsetA);
        headerOffsetB = ScreenAdapter.scale(headerOffsetB);
        headerTitleWidth = ScreenAdapter.scale(headerTitleWidth);
        headerContentWidth = ScreenAdapter.scale(headerContentWidth);
        headerTextSize = ScreenAdapter.scale(headerTextSize);
        headerGap = ScreenAdapter.scale(headerGap);
        headerBottomGap = ScreenAdapter.scale(headerBottomGap);
        headerTotalWidth = ScreenAdapter.scale(headerTotalWidth);
        headerOffsetC = ScreenAdapter.scale(headerOffsetC);
    }
}
