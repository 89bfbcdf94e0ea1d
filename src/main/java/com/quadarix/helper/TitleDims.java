/*
 * Holds two title sizes that scaleValues replaces in place with ScreenAdapter.scale of their
 * current values.
 */
package com.quadarix.helper;

public class TitleDims {
    public static int titleWidth = 157;
    public static int titleHeight = 48;

    static void scaleValues() {
        titleWidth = ScreenAdapter.scale(titleWidth);
        titleHeight = ScreenAdapter.scale(titleHeight);
    }
}
