/*
 * Callback that TagLineView runs when OK lands on the item index it was registered for.
 */
package com.quadarix.baseCtrl;

/** OK on the one tag item it was set for. */
public interface TagItemListener {
	void onItemClick(int index);
}
