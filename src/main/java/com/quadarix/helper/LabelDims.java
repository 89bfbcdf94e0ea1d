/*
 * Holds label sizes: five int fields and one float field start from literals, and scaleValues
 * replaces each with ScreenAdapter.scale of its current value, compounding if called twice.
 */
package com.quadarix.helper;

public class LabelDims {
    public static int labelWidth = 124;
    public static int labelHeight = 40;
    public static int labelPaddingA = 26;
    public static int labelPaddingB = 20;
    public static int labelMargin = 12;
    public static float labelTextSize = 22.0f;

    static void scaleValues() {
        labelWidth = ScreenAdapter.scale(labelWidth);
        labelHeight = ScreenAdapter.scale(labelHeight);
        labelPaddingA = ScreenAdapter.scale(labelPaddingA);
        labelPaddingB = ScreenAdapter.scale(labelPaddingB);
        labelMargin = ScreenAdapter.scale(labelMargin);
        labelTextSize = ScreenAdapter.scale(labelTextSize);
    }
}
