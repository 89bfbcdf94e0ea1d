/*
 * Declares one key hook; returning true stops the key from going any further.
 */
package com.quadarix.common;

/** Keys a poster wall hands on first; true when consumed. */
public interface SpecialKeyCallback {
    boolean onSpecialKey(int keyCode);
}
