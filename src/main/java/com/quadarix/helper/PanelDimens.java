/*
 * Each value is fixed once, when the class first loads. If the class loads before
 * ScreenAdapter.getInstance has run, scale is still 1 and the values keep their design sizes. On a
 * 1920 pixel wide screen (scale 1.5), itemWidth becomes 1140 and marginLeft becomes 45.
 */
package com.quadarix.helper;

/**
 * Sizes of the detail page's comment and review panels, scaled to the screen when the class
 * loads (after ScreenAdapter has measured the screen).
 */
public class PanelDimens {
    public static int itemWidth = ScreenAdapter.scale(760);
    public static int marginLeft = ScreenAdapter.scale(30);
    public static int trailingMargin = ScreenAdapter.scale(30);
    public static int firstTop = ScreenAdapter.scale(20);
    public static int itemGap = ScreenAdapter.scale(10);
    public static int bottomPadding = ScreenAdapter.scale(20);
    public static int highlightOffset = ScreenAdapter.scale(10);
}
