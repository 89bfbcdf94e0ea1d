/*
 * Holds overlay sizes as public static ints, several of whose literals match dialog fields;
 * scaleValues rewrites a subset of them through ScreenAdapter.scale.
 */
package com.quadarix.helper;

public class OverlayDims {
    public static int overlayWidthA = 262;
    public static int overlayWidthB = 637;
    public static int overlayHeightA = 262;
    public static int overlayRowHeight = 229;
    public static int overlayRowGap = -25;
    public static int overlayShadowWidth = 262;
    public static int overlayShadowHeight = 190;
    public static int overlayShadowX = 0;
    public static int overlayShadowY = 0;
    /**
     * The four focus literals 206, 128, 28 and 31 equal dialogWidthD, dialogHeightB,
     * dialogPaddingC and dialogPaddingD, but DialogDims scales all four of those while only
     * overlayFocusY is scaled here.
     */
    public static int overlayFocusWidth = 206;
    public static int overlayFocusHeight = 128;
    public static int overlayFocusX = 28;
    public static int overlayFocusY = 31;

    /**
     * Only overlayRowHeight and overlayFocusY are scaled. The other eleven fields keep their
     * literal values after this runs.
     */
    static void scaleValues() {
        overlayRowHeight = ScreenAdapter.scale(overlayRowHeight);
        overlayFocusY = ScreenAdapter.scale(overlayFocusY);
    }
}
