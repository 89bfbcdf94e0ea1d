/*
 * Keeps the subject page's poster grid metrics as mutable statics and hands them out as
 * PosterLayoutConfig objects.
 */
package com.quadarix.subject;

import com.quadarix.baseCtrl.support.PosterLayoutConfig;
import com.quadarix.helper.ScreenAdapter;

public class SubjectLayoutParams
{

    public SubjectLayoutParams()
    {
    }

    /**
     * Copies the values current at call time, so a config made before scaling holds the base
     * numbers and is not updated by a later scaleAll. enabled is always false in the result.
     */
    public static PosterLayoutConfig createConfig()
    {
        PosterLayoutConfig posterlayoutconfig = new PosterLayoutConfig();
        posterlayoutconfig.enabled = false;
        posterlayoutconfig.offsetX = offsetX;
        posterlayoutconfig.itemHeight = itemHeight;
        posterlayoutconfig.itemWidth = itemWidth;
        posterlayoutconfig.gap = gap;
        posterlayoutconfig.offsetY = offsetY;
        posterlayoutconfig.padY = padY;
        posterlayoutconfig.padX = padX;
        posterlayoutconfig.boxWidth = boxWidth;
        posterlayoutconfig.boxHeight = boxHeight;
        return posterlayoutconfig;
    }

    /**
     * Has no guard of its own, so a second call scales everything again; ScaledSizes.scaleAll
     * calls it behind its one-time flag.
     */
    static void scaleAll()
    {
        offsetX = ScreenAdapter.scale(offsetX);
        offsetY = ScreenAdapter.scale(offsetY);
        padX = ScreenAdapter.scale(padX);
        padY = ScreenAdapter.scale(padY);
        gap = ScreenAdapter.scale(gap);
        boxWidth = ScreenAdapter.scale(boxWidth);
        boxHeight = ScreenAdapter.scale(boxHeight);
        itemHeight = ScreenAdapter.scale(itemHeight);
        itemWidth = ScreenAdapter.scale(itemWidth);
        // textGap, iconSize and footerY are scaled as well but are not copied into the config.
        textGap = ScreenAdapter.scale(textGap);
        iconSize = ScreenAdapter.scale(iconSize);
        footerY = ScreenAdapter.scale(footerY);
    }

    /**
     * These defaults are base sizes until scaleAll runs.
     */
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int padX = 0;
    public static int padY = 0;
    public static int gap = 18;
    public static int boxWidth = 1149;
    public static int boxHeight = 587;
    public static int itemHeight = 577;
    public static int itemWidth = 80;
    public static int textGap = 12;
    public static int iconSize = 68;
    public static int footerY = 579;

}
