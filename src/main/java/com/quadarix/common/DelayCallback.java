/*
 * Invoked by DelayTimer on the main thread once the delay ends.
 */
package com.quadarix.common;

public interface DelayCallback {
	void onTimeout();
}
