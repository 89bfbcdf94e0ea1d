/*
 * Receives the focused chip's 0-based index, not the counter's 1-based number.
 */
package com.quadarix.baseView.tag;

/** OK on a subscription tag, with its index in the list. */
public interface TagSelectListener {
	void onTagSelected(int index);
}
