/*
 * Stores footer sizes as public statics that scaleValues rescales in place via
 * ScreenAdapter.scale, plus two final ratios of footerWidth and footerHeight to fixed constants.
 */
package com.quadarix.helper;

public class FooterDims {
    public static int footerWidth = 196;
    public static int footerHeight = 296;
    public static float footerTextSize = 24.0f;
    public static float footerTextSizeSmall = 28.0f;
    public static int footerTitleX = 17;
    public static int footerOffset = 0;
    public static int footerTitleWidth = 162;
    public static int footerHeightSmall = 196;
    public static int footerTitleY = 224;
    public static int footerMargin = 218;
    public static int footerTotalWidth = 248;
    /**
     * Fixed at class initialization from the unscaled 196 and the constant 162, giving 196 / 162 ≈
     * 1.210; being final, it is not updated by scaleValues.
     */
    public static final float footerScaleX = ((float) footerWidth) / 162.0f;
    /**
     * Likewise 296 / 235 ≈ 1.260, taken from the unscaled footerHeight.
     */
    public static final float footerScaleY = ((float) footerHeight) / 235.0f;

    static void scaleValues() {
        footerWidth = ScreenAdapter.scale(footerWidth);
        footerHeight = ScreenAdapter.scale(footerHeight);
        footerTextSize = ScreenAdapter.scale(footerTextSize);
        footerTextSizeSmall = ScreenAdapter.scale(footerTextSizeSmall);
        footerTitleX = ScreenAdapter.scale(footerTitleX);
        footerOffset = ScreenAdapter.scale(footerOffset);
        footerTitleWidth = ScreenAdapter.scale(footerTitleWidth);
        footerHeightSmall = ScreenAdapter.scale(footerHeightSmall);
        footerTitleY = ScreenAdapter.scale(footerTitleY);
        footerMargin = ScreenAdapter.scale(footerMargin);
        footerTotalWidth = ScreenAdapter.scale(footerTotalWidth);
    }
}
