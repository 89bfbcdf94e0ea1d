/*
 * Plain data holder with a single title, which starts empty rather than null.
 */
package com.quadarix.common;

/** A recommended theme entry shown among the posters. */
public class ThemeItem {
    public String title = "";
}
