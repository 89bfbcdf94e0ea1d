/*
 * Moves a focus frame to a given size and position, either animated or at once.
 */
package com.quadarix.baseView.anim;

/** Moves a focus frame to a new frame: its size and its position (left, top). */
interface AnimCallback {
    void moveAnimated(int width, int height, int left, int top);

    void moveDirect(int width, int height, int left, int top);
}
