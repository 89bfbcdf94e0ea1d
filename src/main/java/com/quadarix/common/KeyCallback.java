/*
 * Implementers get the key code and the cell's position so they can place the focus next.
 */
package com.quadarix.common;

/** A key that leaves a poster wall, with the focused cell's rectangle. */
public interface KeyCallback {
    void onKeyEvent(int keyCode, FocusRect rect);
}
