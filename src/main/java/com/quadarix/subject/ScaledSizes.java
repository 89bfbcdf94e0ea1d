/*
 * Holds base sizes for the subject screens and scales them once for the current screen through
 * ScreenAdapter.scale, scaling SubjectLayoutParams in the same pass.
 */
package com.quadarix.subject;

import com.quadarix.helper.ScreenAdapter;

public class ScaledSizes
{

    public ScaledSizes()
    {
    }

    public static void scaleAll()
    {
        // The flag stops repeated calls from scaling already scaled values again, and it also
        // covers SubjectLayoutParams.scaleAll, which has no guard of its own.
        if (!scaled)
        {
            scaled = true;
            spacing = ScreenAdapter.scale(spacing);
            titleSize = ScreenAdapter.scale(titleSize);
            itemHeight = ScreenAdapter.scale(itemHeight);
            SubjectLayoutParams.scaleAll();
        }
    }

    private static boolean scaled = false;
    public static int itemHeight = 60;
    public static int spacing = 5;
    public static float titleSize = 24F;

}
