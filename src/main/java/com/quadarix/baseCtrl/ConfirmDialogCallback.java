/*
 * Receives the outcome of one ConfirmDialog when a button is pressed.
 */
package com.quadarix.baseCtrl;

/** Result of a ConfirmDialog: 0 confirmed, 1 cancelled. */
public interface ConfirmDialogCallback {
	void onResult(int result);
}
