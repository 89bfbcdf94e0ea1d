/*
 * A click callback naming the area and the item's index within that area.
 */
package com.quadarix.listener;

public interface DetailItemClickListener {
	void onItemClick(int area, int index);
}
