/*
 * Holds icon sizes, five ints and one float, as public statics that scaleValues overwrites with
 * ScreenAdapter.scale of their current values; calling it again would rescale them.
 */
package com.quadarix.helper;

public class IconDims {
    public static int iconWidth = 134;
    public static int iconHeight = 50;
    public static int iconPaddingA = 32;
    public static int iconPaddingB = 32;
    public static int iconMargin = 10;
    public static float iconTextSize = 36.0f;

    static void scaleValues() {
        iconWidth = ScreenAdapter.scale(iconWidth);
        iconHeight = ScreenAdapter.scale(iconHeight);
        iconPaddingA = ScreenAdapter.scale(iconPaddingA);
        iconPaddingB = ScreenAdapter.scale(iconPaddingB);
        iconMargin = ScreenAdapter.scale(iconMargin);
        iconTextSize = ScreenAdapter.scale(iconTextSize);
    }
}
