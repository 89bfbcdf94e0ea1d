/*
 * Mutable int fields with no behaviour of their own; every field starts at 0 until set.
 */
package com.quadarix.app;

/** Position of a list page, saved in onStop and read back when the page is created on return. */
public class SavedListState {
	public int mode;
	public int focusArea;
	public int tagFocusIndex;
	public int tagOffset;
	public int tagDownGap;
	public int offset;
	public int downGap;
	public int page;
	public int curPage;
	public int posterFocusIndex;
}
