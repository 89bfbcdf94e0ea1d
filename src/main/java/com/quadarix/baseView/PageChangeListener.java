/*
 * Callback given a mode and an index when a page changes.
 */
package com.quadarix.baseView;

public interface PageChangeListener {
	void onPageChange(int mode, int index);
}
