/*
 * KidsHistoryLeftTagListView calls it after a key move, with the new index and that index's TAGS
 * code.
 */
package com.quadarix.kids;

/** Told when the kids history tag list moves to another tag. */
public interface TagEventCallback {
	void onTagChanged(int index, String tag);
}
