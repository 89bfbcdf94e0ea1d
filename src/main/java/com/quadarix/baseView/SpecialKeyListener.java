/*
 * Lets a page take the keys a poster wall leaves unused.
 */
package com.quadarix.baseView;

/** Offered the keys a poster wall does not use itself; returns true when it took the key. */
public interface SpecialKeyListener {
	boolean onSpecialKey(int keyCode);
}
