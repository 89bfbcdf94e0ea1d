/*
 * Callback given the index of the item on which OK was pressed.
 */
package com.quadarix.baseView;

/** OK on the item at the index. */
public interface ItemClickListener {
	void onItemClick(int index);
}
