/*
 * Plain mutable holder of two points; the constructor takes them in from-x, from-y, to-x, to-y
 * order.
 */
package com.quadarix.common;

/** Screen rectangle of a focus move: top = fromY, bottom = toY. */
public class FocusRect {
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    public FocusRect(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
