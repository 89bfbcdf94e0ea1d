/*
 * Lets a poster wall switch its cells between normal and delete mode.
 */
package com.quadarix.baseCtrl;

/** A poster cell with an edit mode: mode 1 normal, 2 shows the delete hint on focus. */
public interface DeletableItem {
	void setDeleteText(String text);

	void setMode(int mode);
}
