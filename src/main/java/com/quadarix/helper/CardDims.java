/*
 * Keeps card sizes as public static ints that scaleValues overwrites in place with
 * ScreenAdapter.scale of their current values, plus two final ratios fixed at class
 * initialization. Code that reads the ints before scaleValues runs sees the literals, and
 * afterwards the scaled values.
 */
package com.quadarix.helper;

public class CardDims {
    public static int cardWidthA = 374;
    public static int cardWidthB = 107;
    public static int cardHeightA = 174;
    public static int cardHeightB = 107;
    public static int cardBaseWidth = 161;
    public static int cardBaseHeight = 100;
    public static int cardMarginA = 22;
    public static int cardMarginB = 23;
    public static int cardPadding = 31;
    public static int cardOffsetA = 29;
    public static int cardOffsetB = 23;
    public static int cardWidthC = 120;
    public static int cardOffsetC = 31;
    public static int cardWidthD = 120;
    /**
     * Computed once from the literals, before any scaling, and final, so scaleValues never updates
     * it: 174 / 161 ≈ 1.081. The float casts avoid integer division, which would yield 1.
     */
    public static final float cardScaleX = ((float) cardHeightA) / ((float) cardBaseWidth);
    /**
     * Same rule applies here: 107 / 100 = 1.07, taken from the unscaled values.
     */
    public static final float cardScaleY = ((float) cardHeightB) / ((float) cardBaseHeight);

    static void scaleValues() {
        cardWidthA = ScreenAdapter.scale(cardWidthA);
        cardWidthB = ScreenAdapter.scale(cardWidthB);
        cardHeightA = ScreenAdapter.scale(cardHeightA);
        cardHeightB = ScreenAdapter.scale(cardHeightB);
        cardBaseWidth = ScreenAdapter.scale(cardBaseWidth);
        cardBaseHeight = ScreenAdapter.scale(cardBaseHeight);
        cardMarginA = ScreenAdapter.scale(cardMarginA);
        cardMarginB = ScreenAdapter.scale(cardMarginB);
        cardPadding = ScreenAdapter.scale(cardPadding);
        cardOffsetA = ScreenAdapter.scale(cardOffsetA);
        cardOffsetB = ScreenAdapter.scale(cardOffsetB);
        cardWidthC = ScreenAdapter.scale(cardWidthC);
        cardOffsetC = ScreenAdapter.scale(cardOffsetC);
        cardWidthD = ScreenAdapter.scale(cardWidthD);
    }
}
