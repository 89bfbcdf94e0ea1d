/*
 * A no-argument callback interface whose single method is onEnter.
 */
package com.quadarix.baseView;

public interface EnterListener {
	void onEnter();
}
