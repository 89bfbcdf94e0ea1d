/*
 * Plain static ints that stay zero until ScreenAdapter.getInstance first runs.
 */
package com.quadarix.helper;

/** The screen size in pixels, set when ScreenAdapter first measures the screen. */
public class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
}
