package com.quadarix.helper;

/**
 * Several literals repeat here (262, 238, 99, 26), but each is a separate field and is scaled on
 * its own.
 */
public class SidebarDims {
    public static int sidebarWidthA = 262;
    public static int sidebarWidthB = 637;
    public static int sidebarWidthC = 262;
    public static int sidebarHeightA = 229;
    public static int sidebarOffsetA = -25;
    public static int sidebarWidthD = 262;
    public static int sidebarHeightB = 187;
    public static int sidebarMarginA = 0;
    public static int sidebarMarginB = 3;
    public static int sidebarWidthE = 210;
    public static int sidebarWidthF = 132;
    public static int sidebarTextSize = 26;
    public static int sidebarPadding = 29;
    public static int sidebarWidthG = 238;
    public static int sidebarWidthH = 99;
    public static int sidebarItemSize = 28;
    public static int sidebarItemPadding = 31;
    public static int sidebarOffsetB = -15;
    public static int sidebarMarginC = 0;
    public static int sidebarWidthI = 238;
    public static int sidebarWidthJ = 99;
    public static int sidebarTextSizeSmall = 26;

    /**
     * Covers all 22 fields in declaration order. Zero margins and negative offsets are passed to
     * scale as they are. Running the method twice compounds the scaling.
     */
    static void scaleValues() {
        sidebarWidthA = ScreenAdapter.scale(sidebarWidthA);
        sidebarWidthB = ScreenAdapter.scale(sidebarWidthB);
        sidebarWidthC = ScreenAdapter.scale(sidebarWidthC);
        sidebarHeightA = ScreenAdapter.scale(sidebarHeightA);
        sidebarOffsetA = ScreenAdapter.scale(sidebarOffsetA);
        sidebarWidthD = ScreenAdapter.scale(sidebarWidthD);
        sidebarHeightB = ScreenAdapter.scale(sidebarHeightB);
        sidebarMarginA = ScreenAdapter.scale(sidebarMarginA);
        sidebarMarginB = ScreenAdapter.scale(sidebarMarginB);
        sidebarWidthE = ScreenAdapter.scale(sidebarWidthE);
        sidebarWidthF = ScreenAdapter.scale(sidebarWidthF);
        sidebarTextSize = ScreenAdapter.scale(sidebarTextSize);
        sidebarPadding = ScreenAdapter.scale(sidebarPadding);
        sidebarWidthG = ScreenAdapter.scale(sidebarWidthG);
        sidebarWidthH = ScreenAdapter.scale(sidebarWidthH);
        sidebarItemSize = ScreenAdapter.scale(sidebarItemSize);
        sidebarItemPadding = ScreenAdapter.scale(sidebarItemPadding);
        sidebarOffsetB = ScreenAdapter.scale(sidebarOffsetB);
        sidebarMarginC = ScreenAdapter.scale(sidebarMarginC);
        sidebarWidthI = ScreenAdapter.scale(sidebarWidthI);
        sidebarWidthJ = ScreenAdapter.scale(sidebarWidthJ);
        sidebarTextSizeSmall = ScreenAdapter.scale(sidebarTextSizeSmall);
    }
}
