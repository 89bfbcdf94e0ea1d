/*
 * Stores content-layout sizes as public statics, derives contentWidth from five of them in a
 * static block, and lets scaleValues rescale every field in place through ScreenAdapter.scale.
 * Each call to scaleValues feeds the already stored values back in, so running it twice compounds
 * the scaling.
 */
package com.quadarix.helper;

public class ContentLayoutDims {
    /**
     * Has no initializer because the static block below sets it; Java runs static initializers in
     * textual order, so the fields that block reads are already assigned.
     */
    public static int contentWidth;
    public static int gapLarge = 12;
    public static int baseWidth = 730;
    public static int marginStart = 10;
    public static int paddingTop = 18;
    public static int offsetX = 0;
    public static int paddingBottom = 18;
    public static int itemHeight = 54;
    public static int rowHeight = 54;
    public static int marginEnd = 8;
    public static int gapSmall = 10;
    public static int textSizeSmall = 12;
    public static int borderWidth = 6;
    public static int iconSize = 12;
    public static int iconMargin = 16;
    public static int iconPadding = 16;
    public static int textSizeMedium = 12;
    public static int textSizeLarge = 12;
    public static int panelHeight = 92;
    public static int cornerRadius = 16;
    public static float textSizeHeading = 24.0f;
    public static float textSizeSubheading = 20.0f;

    static {
        // With the literals this gives 730 - 8 - 10 - 54 - 10 = 648.
        contentWidth = baseWidth - marginEnd - gapSmall - itemHeight - marginStart;
    }

    static void scaleValues() {
        baseWidth = ScreenAdapter.scale(baseWidth);
        marginStart = ScreenAdapter.scale(marginStart);
        paddingTop = ScreenAdapter.scale(paddingTop);
        offsetX = ScreenAdapter.scale(offsetX);
        paddingBottom = ScreenAdapter.scale(paddingBottom);
        itemHeight = ScreenAdapter.scale(itemHeight);
        rowHeight = ScreenAdapter.scale(rowHeight);
        marginEnd = ScreenAdapter.scale(marginEnd);
        gapLarge = ScreenAdapter.scale(gapLarge);
        gapSmall = ScreenAdapter.scale(gapSmall);
        textSizeSmall = ScreenAdapter.scale(textSizeSmall);
        // Scaled as a stored value, not recomputed from the just-scaled parts, so changing one of
        // those parts at runtime does not update it.
        contentWidth = ScreenAdapter.scale(contentWidth);
        borderWidth = ScreenAdapter.scale(borderWidth);
        iconSize = ScreenAdapter.scale(iconSize);
        textSizeMedium = ScreenAdapter.scale(textSizeMedium);
        textSizeLarge = ScreenAdapter.scale(textSizeLarge);
        panelHeight = ScreenAdapter.scale(panelHeight);
        cornerRadius = ScreenAdapter.scale(cornerRadius);
        iconMargin = ScreenAdapter.scale(iconMargin);
        iconPadding = ScreenAdapter.scale(iconPadding);
        textSizeHeading = ScreenAdapter.scale(textSizeHeading);
        textSizeSubheading = ScreenAdapter.scale(textSizeSubheading);
    }
}
