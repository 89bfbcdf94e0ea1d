/*
 * Holds sidebar sizes as twenty-two public static ints that scaleValues rewrites in place, each
 * through ScreenAdapter.scale, in declaration order. Many of the literals repeat those in
 * OverlayDims, but unlike there, every field here goes through scale.
 */
package com.quadarix.helper;

public class SidebarDims {
    /**
     * The value 262 appears three times here, in sidebarWidthA, sidebarRowWidth and
     * sidebarShadowWidth; they are independent fields, so changing one does not change the others.
     */
    public static int sidebarWidthA = 262;
    public static int sidebarWidthB = 637;
    public static int sidebarRowWidth = 262;
    public static int sidebarRowHeight = 229;
    /**
     * Negative, as is the -15 in sidebarMoreTextX; both are passed to scale unchanged, so their
     * scaled sign and size depend on how scale treats negatives.
     */
    public static int sidebarRowGap = -25;
    public static int sidebarShadowWidth = 262;
    public static int sidebarShadowHeight = 187;
    public static int sidebarShadowX = 0;
    public static int sidebarShadowY = 3;
    public static int sidebarFocusWidth = 210;
    public static int sidebarFocusHeight = 132;
    public static int sidebarFocusX = 26;
    public static int sidebarFocusY = 29;
    public static int sidebarMoreWidth = 238;
    public static int sidebarMoreHeight = 99;
    public static int sidebarMoreContentX = 28;
    public static int sidebarMoreContentY = 31;
    public static int sidebarMoreTextX = -15;
    public static int sidebarMoreTextY = 0;
    /**
     * sidebarWidthI and sidebarWidthJ start equal to sidebarMoreWidth and sidebarMoreHeight, at
     * 238 and 99, yet they are separate fields and are scaled separately.
     */
    public static int sidebarWidthI = 238;
    public static int sidebarWidthJ = 99;
    public static int sidebarMoreTextSize = 26;

    static void scaleValues() {
        sidebarWidthA = ScreenAdapter.scale(sidebarWidthA);
        sidebarWidthB = ScreenAdapter.scale(sidebarWidthB);
        sidebarRowWidth = ScreenAdapter.scale(sidebarRowWidth);
        sidebarRowHeight = ScreenAdapter.scale(sidebarRowHeight);
        sidebarRowGap = ScreenAdapter.scale(sidebarRowGap);
        sidebarShadowWidth = ScreenAdapter.scale(sidebarShadowWidth);
        sidebarShadowHeight = ScreenAdapter.scale(sidebarShadowHeight);
        sidebarShadowX = ScreenAdapter.scale(sidebarShadowX);
        sidebarShadowY = ScreenAdapter.scale(sidebarShadowY);
        sidebarFocusWidth = ScreenAdapter.scale(sidebarFocusWidth);
        sidebarFocusHeight = ScreenAdapter.scale(sidebarFocusHeight);
        sidebarFocusX = ScreenAdapter.scale(sidebarFocusX);
        sidebarFocusY = ScreenAdapter.scale(sidebarFocusY);
        sidebarMoreWidth = ScreenAdapter.scale(sidebarMoreWidth);
        sidebarMoreHeight = ScreenAdapter.scale(sidebarMoreHeight);
        sidebarMoreContentX = ScreenAdapter.scale(sidebarMoreContentX);
        sidebarMoreContentY = ScreenAdapter.scale(sidebarMoreContentY);
        sidebarMoreTextX = ScreenAdapter.scale(sidebarMoreTextX);
        sidebarMoreTextY = ScreenAdapter.scale(sidebarMoreTextY);
        sidebarWidthI = ScreenAdapter.scale(sidebarWidthI);
        sidebarWidthJ = ScreenAdapter.scale(sidebarWidthJ);
        sidebarMoreTextSize = ScreenAdapter.scale(sidebarMoreTextSize);
    }
}
