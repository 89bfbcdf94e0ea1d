/*
 * Keeps progress bar sizes as public static ints that scaleValues rescales in place via
 * ScreenAdapter.scale, plus two final ratios computed once from the unscaled track and base sizes.
 */
package com.quadarix.helper;

public class ProgressBarDims {
    public static int progressWidth = 282;
    public static int progressHeight = 235;
    public static int progressTrackWidth = 236;
    public static int progressTrackHeight = 148;
    public static int progressBaseWidth = 222;
    public static int progressBaseHeight = 138;
    public static int progressMarginA = 23;
    public static int progressMarginB = 23;
    public static int progressPadding = 30;
    public static int progressOffset = 28;
    /**
     * Gives 236 / 222 ≈ 1.063, with float casts to avoid the integer result 1; because it is
     * final, it keeps this value after scaleValues changes the fields it came from.
     */
    public static final float progressScaleX = ((float) progressTrackWidth) / ((float) progressBaseWidth);
    /**
     * Gives 148 / 138 ≈ 1.072 under the same rule.
     */
    public static final float progressScaleY = ((float) progressTrackHeight) / ((float) progressBaseHeight);

    static void scaleValues() {
        progressWidth = ScreenAdapter.scale(progressWidth);
        progressHeight = ScreenAdapter.scale(progressHeight);
        progressTrackWidth = ScreenAdapter.scale(progressTrackWidth);
        progressTrackHeight = ScreenAdapter.scale(progressTrackHeight);
        progressBaseWidth = ScreenAdapter.scale(progressBaseWidth);
        progressBaseHeight = ScreenAdapter.scale(progressBaseHeight);
        progressMarginA = ScreenAdapter.scale(progressMarginA);
        progressMarginB = ScreenAdapter.scale(progressMarginB);
        progressPadding = ScreenAdapter.scale(progressPadding);
        progressOffset = ScreenAdapter.scale(progressOffset);
    }
}
