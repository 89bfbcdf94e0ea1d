/*
 * Holds button sizes as public mutable statics with literal starting values; scaleValues, callable
 * only from within com.quadarix.helper, replaces each one with ScreenAdapter.scale of its current
 * value, so repeated calls compound.
 */
package com.quadarix.helper;

public class ButtonDims {
    public static int buttonWidth = 248;
    public static int buttonHeight = 108;
    public static int buttonMarginA = 58;
    public static int buttonMarginB = 58;
    public static int buttonPadding = 32;
    public static float buttonTextSize = 30.0f;

    static void scaleValues() {
        buttonWidth = ScreenAdapter.scale(buttonWidth);
        buttonHeight = ScreenAdapter.scale(buttonHeight);
        buttonMarginA = ScreenAdapter.scale(buttonMarginA);
        buttonMarginB = ScreenAdapter.scale(buttonMarginB);
        buttonPadding = ScreenAdapter.scale(buttonPadding);
        buttonTextSize = ScreenAdapter.scale(buttonTextSize);
    }
}
