/*
 * Holds poster grid sizes as twenty public static ints with literal starting values, which
 * scaleValues overwrites with ScreenAdapter.scale of each current value; nothing here is derived,
 * so each field is scaled on its own.
 */
package com.quadarix.helper;

public class PosterGridDims {
    /**
     * These fields are public and mutable, so any class may read or overwrite them, and a value
     * written before scaleValues runs is itself passed through scale.
     */
    public static int posterWidthA = 166;
    public static int posterWidthB = 250;
    public static int posterWidthC = 352;
    public static int posterHeightA = 264;
    /**
     * posterHeightB and posterHeightG both start at 170 but are distinct fields that are scaled
     * separately.
     */
    public static int posterHeightB = 170;
    public static int posterHeightC = 220;
    public static int posterHeightD = 307;
    public static int posterHeightE = 325;
    public static int posterHeightF = 236;
    public static int posterHeightG = 170;
    /**
     * 1121 also appears as navWidthI, altGridWidth and thumbGridWidth; each class scales its own
     * copy, so the values match after scaling only once every one of those classes has run its
     * scaleValues.
     */
    public static int gridWidth = 1121;
    public static int gridGap = 15;
    public static int gridMargin = 72;
    public static int gridOffsetA = 338;
    public static int gridOffsetB = 356;
    public static int gridOffsetC = 228;
    public static int gridPaddingA = 168;
    public static int gridPaddingB = 300;
    public static int gridPaddingC = 352;
    public static int gridPaddingD = 265;

    /**
     * Package-private, so only code in com.quadarix.helper can trigger scaling. Each line touches
     * only its own field, so the order can change, but running the method twice scales twice.
     */
    static void scaleValues() {
        posterWidthA = ScreenAdapter.scale(posterWidthA);
        posterWidthB = ScreenAdapter.scale(posterWidthB);
        posterWidthC = ScreenAdapter.scale(posterWidthC);
        posterHeightA = ScreenAdapter.scale(posterHeightA);
        posterHeightB = ScreenAdapter.scale(posterHeightB);
        posterHeightC = ScreenAdapter.scale(posterHeightC);
        posterHeightD = ScreenAdapter.scale(posterHeightD);
        posterHeightE = ScreenAdapter.scale(posterHeightE);
        posterHeightF = ScreenAdapter.scale(posterHeightF);
        posterHeightG = ScreenAdapter.scale(posterHeightG);
        gridWidth = ScreenAdapter.scale(gridWidth);
        gridGap = ScreenAdapter.scale(gridGap);
        gridMargin = ScreenAdapter.scale(gridMargin);
        gridOffsetA = ScreenAdapter.scale(gridOffsetA);
        gridOffsetB = ScreenAdapter.scale(gridOffsetB);
        gridOffsetC = ScreenAdapter.scale(gridOffsetC);
        gridPaddingA = ScreenAdapter.scale(gridPaddingA);
        gridPaddingB = ScreenAdapter.scale(gridPaddingB);
        gridPaddingC = ScreenAdapter.scale(gridPaddingC);
        gridPaddingD = ScreenAdapter.scale(gridPaddingD);
    }
}
