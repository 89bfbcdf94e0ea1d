package com.quadarix.baseView.anim;

/** Moves a focus frame to a new frame: width x, height y, at position (w, h). */
interface AnimCallback {
    void moveAnimated(int x, int y, int w, int h);

    void moveDirect(int x, int y, int w, int h);
}
