/*
 * Holds player sizes as ten public static ints, including four negative values, which scaleValues
 * rescales in place through ScreenAdapter.scale in declaration order.
 */
package com.quadarix.helper;

public class PlayerDims {
    public static int playerWidth = 800;
    public static int playerHeight = 450;
    public static int playerFullWidth = 858;
    public static int playerFullHeight = 510;
    /**
     * This negative literal, like those in playerOffsetY, playerMarginA and playerMarginB, is
     * handed to scale unchanged, so its scaled value depends on how scale treats negative input.
     */
    public static int playerOffsetX = -29;
    public static int playerOffsetY = -30;
    public static int playerFullWidthAlt = 804;
    public static int playerFullHeightAlt = 454;
    public static int playerMarginA = -2;
    public static int playerMarginB = -2;

    static void scaleValues() {
        playerWidth = ScreenAdapter.scale(playerWidth);
        playerHeight = ScreenAdapter.scale(playerHeight);
        playerFullWidth = ScreenAdapter.scale(playerFullWidth);
        playerFullHeight = ScreenAdapter.scale(playerFullHeight);
        playerOffsetX = ScreenAdapter.scale(playerOffsetX);
        playerOffsetY = ScreenAdapter.scale(playerOffsetY);
        playerFullWidthAlt = ScreenAdapter.scale(playerFullWidthAlt);
        playerFullHeightAlt = ScreenAdapter.scale(playerFullHeightAlt);
        playerMarginA = ScreenAdapter.scale(playerMarginA);
        playerMarginB = ScreenAdapter.scale(playerMarginB);
    }
}
