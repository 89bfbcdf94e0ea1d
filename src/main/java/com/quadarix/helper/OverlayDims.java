package com.quadarix.helper;

public class OverlayDims {
    public static int overlayWidthA = 262;
    public static int overlayWidthB = 637;
    public static int overlayHeightA = 262;
    public static int overlayHeightB = 229;
    public static int overlayOffsetA = -25;
    public static int overlayWidthC = 262;
    public static int overlayHeightC = 190;
    public static int overlayMarginA = 0;
    public static int overlayMarginB = 0;
    public static int overlayWidthD = 206;
    public static int overlayPadding = 128;
    public static int overlayTextSize = 28;
    public static int overlayTextSizeSmall = 31;

    /**
     * Only overlayHeightB and overlayTextSizeSmall are scaled. The other eleven fields keep their
     * literal values after this runs.
     */
    static void scaleValues() {
        overlayHeightB = ScreenAdapter.scale(overlayHeightB);
        overlayTextSizeSmall = ScreenAdapter.scale(overlayTextSizeSmall);
    }
}
