/*
 * Carries no time value, so a listener has to read the time itself when it is called.
 */
package com.quadarix.helper;

/** Told each time the shown clock time changes. */
public interface OnTimeTickListener {
	void onTimeTick();
}
