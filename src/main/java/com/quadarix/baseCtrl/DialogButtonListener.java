/*
 * Callback that the AnimationHelper dialog calls with the index of the pressed button.
 */
package com.quadarix.baseCtrl;

/** A button of a dialog was pressed: 0 the first (confirm), 1 the second (cancel). */
public interface DialogButtonListener {
	void onButtonClick(int button);
}
