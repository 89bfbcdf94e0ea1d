/*
 * A no-argument callback a view uses to signal one event to its owner.
 */
package com.quadarix.baseCtrl;

/** Told that an event of its view happened. */
public interface OnEventListener {
	void onEvent();
}
