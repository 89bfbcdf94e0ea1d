/*
 * Holds navigation sizes as thirty-three public static fields, all ints except navTextSize, and
 * scaleValues rescales each of them in place with ScreenAdapter.scale. No field depends on
 * another, so the order of calls inside scaleValues does not change the results, but calling the
 * method twice applies scale twice.
 */
package com.quadarix.helper;

public class NavigationDims {
    public static int navWidthA = 236;
    public static int navWidthB = 239;
    public static int navWidthC = 222;
    public static int navMarginA = 13;
    public static int navPadding = 28;
    public static int navHeight = 291;
    public static int navItemHeight = 204;
    /**
     * One of four negative offsets, together with navOffsetZ, navOffsetDeltaA and navOffsetDeltaB;
     * they reach scale unchanged, so how scale handles negative input decides their scaled sign
     * and size.
     */
    public static int navOffsetY = -28;
    public static int navOffsetX = 0;
    public static int navWidthD = 427;
    public static int navWidthE = 350;
    public static int navWidthF = 110;
    public static int navWidthG = 410;
    public static int navOffsetZ = -1;
    public static int navMarginB = 12;
    public static int navMarginC = 174;
    public static int navMarginD = 107;
    public static int navMarginE = 23;
    public static int navWidthH = 448;
    /**
     * Shares the literal 1121 with gridWidth, altGridWidth and thumbGridWidth in the other grid
     * classes, but each is its own field and is scaled only by its own class's scaleValues.
     */
    public static int navWidthI = 1121;
    public static int navMarginF = 15;
    public static int navMarginG = 239;
    public static int navMarginH = 75;
    public static int navMarginI = 216;
    public static int navMarginJ = 152;
    public static int navOffsetDeltaA = -7;
    public static int navOffsetDeltaB = -22;
    public static int navTextSizeA = 26;
    public static int navTextSizeB = 14;
    public static int navTextSizeC = 26;
    public static int navTextSizeD = 18;
    public static float navTextSize = 24.0f;
    public static int navTotalWidth = 475;

    static void scaleValues() {
        // The order here differs from the declarations and starts with navWidthI and
        // navTotalWidth; each line reads and writes only its own field, so reordering is harmless,
        // but a field left out would keep its literal value.
        navWidthI = ScreenAdapter.scale(navWidthI);
        navTotalWidth = ScreenAdapter.scale(navTotalWidth);
        navTextSizeA = ScreenAdapter.scale(navTextSizeA);
        navTextSizeB = ScreenAdapter.scale(navTextSizeB);
        navTextSizeC = ScreenAdapter.scale(navTextSizeC);
        navTextSizeD = ScreenAdapter.scale(navTextSizeD);
        navTextSize = ScreenAdapter.scale(navTextSize);
        navWidthG = ScreenAdapter.scale(navWidthG);
        navWidthA = ScreenAdapter.scale(navWidthA);
        navWidthB = ScreenAdapter.scale(navWidthB);
        navWidthC = ScreenAdapter.scale(navWidthC);
        navMarginA = ScreenAdapter.scale(navMarginA);
        navPadding = ScreenAdapter.scale(navPadding);
        navHeight = ScreenAdapter.scale(navHeight);
        navItemHeight = ScreenAdapter.scale(navItemHeight);
        navOffsetY = ScreenAdapter.scale(navOffsetY);
        navOffsetX = ScreenAdapter.scale(navOffsetX);
        navWidthD = ScreenAdapter.scale(navWidthD);
        navWidthE = ScreenAdapter.scale(navWidthE);
        navWidthF = ScreenAdapter.scale(navWidthF);
        navOffsetZ = ScreenAdapter.scale(navOffsetZ);
        navMarginB = ScreenAdapter.scale(navMarginB);
        navMarginC = ScreenAdapter.scale(navMarginC);
        navMarginD = ScreenAdapter.scale(navMarginD);
        navMarginE = ScreenAdapter.scale(navMarginE);
        navWidthH = ScreenAdapter.scale(navWidthH);
        navMarginF = ScreenAdapter.scale(navMarginF);
        navMarginG = ScreenAdapter.scale(navMarginG);
        navMarginH = ScreenAdapter.scale(navMarginH);
        navMarginI = ScreenAdapter.scale(navMarginI);
        navMarginJ = ScreenAdapter.scale(navMarginJ);
        navOffsetDeltaA = ScreenAdapter.scale(navOffsetDeltaA);
        navOffsetDeltaB = ScreenAdapter.scale(navOffsetDeltaB);
    }
}
