/*
 * Shows a scrolling window of adapter rows and keeps a focus index and a selection index, which
 * refreshFocus turns into row colours and alpha. offset is the adapter index of the first shown
 * row and visibleCount is the window size. refreshList rebuilds every row whenever either one
 * changes. Up/Down moves go through move(), which scrolls the window so the new row stays inside
 * it. It then records lastPosition and lastRect, which VerticalTagImageListView reads after the
 * key.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.quadarix.common.FocusRect;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.params.TagListParams;

/**
 * The rows of a vertical tag list. Up/Down move the focus row (the selection follows it), scroll
 * the visible window and report the move to the listener as position 1 (up) or 3 (down) with the
 * rect from the old row's top to the new one's. Rows start at scale(54) and are scale(77) apart.
 */
public class TagImageListView extends LinearLayout {
	/**
	 * Row height in design units, always passed through ScreenAdapter.scale;
	 * VerticalTagImageListView sizes its focus frame and arrow by it too.
	 */
	static final int ROW_HEIGHT = 72;
	private ListAdapter adapter;
	private final DataSetObserver observer = new TagImageListObserver(this);
	private TagListParams params = new TagListParams();
	private TagFocusChangeListener listener;
	/**
	 * Default window size until setAdapter gives the real one.
	 */
	private int visibleCount = 8;
	private int offset = 0;
	/**
	 * Number of adapter items below the visible window, recomputed by every refreshList.
	 */
	private int downGap = 0;
	private int focusIndex = 0;
	private int selectIndex = 0;
	private boolean focused = false;
	/**
	 * When false, no row is marked selected through setSelected, though the selected row keeps its
	 * colours.
	 */
	private boolean focusSelectFlag = true;
	/** The last move: position 1 (up) or 3 (down) and the rect from the old row to the new one. */
	int lastPosition;
	FocusRect lastRect;

	public TagImageListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	void setListener(TagFocusChangeListener listener) {
		this.listener = listener;
	}

	public void setParams(TagListParams params) {
		this.params = params;
		refreshList();
	}

	public void setAdapter(ListAdapter newAdapter, int visible) {
		// The observer is taken off the old adapter first, so the old adapter's data changes no
		// longer rebuild this list.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		visibleCount = visible;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		refreshList();
	}

	public void release() {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter = null;
		}
		listener = null;
	}

	/** Rebuilds the visible rows from the adapter. */
	final void refreshList() {
		removeAllViews();
		int count = getCount();
		// The offset is clamped so the window never runs past the end. With 10 items and 8 visible
		// the offset is at most 2; with 5 items the upper bound is -3, so it becomes 0.
		offset = Math.max(0, Math.min(offset, count - visibleCount));
		// For example, with 10 items, 8 visible and offset 0, two items lie below the window.
		downGap = Math.max(0, count - offset - visibleCount);
		for (int i = offset; i < count && i < offset + visibleCount; i++) {
			// A null convert view is passed, so every rebuild creates new row views.
			View row = adapter.getView(i, null, this);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scale(ROW_HEIGHT));
			// Each row's top margin is itemGap, so rows are scale(ROW_HEIGHT) + itemGap apart, the
			// pitch used in move().
			lp.topMargin = params.itemGap;
			addView(row, lp);
		}
		refreshFocus();
	}

	/** Marks the focused and the selected row. */
	public void refreshFocus() {
		for (int i = 0; i < getChildCount(); i++) {
			int index = offset + i;
			View row = getChildAt(i);
			row.setSelected(index == selectIndex && focusSelectFlag);
			// A row that is both focused and selected shows the focus colour, because that check
			// comes first.
			if (focused && index == focusIndex) {
				row.setBackgroundColor(0xff2f6fd0);
				row.setAlpha(1f);
			} else if (index == selectIndex) {
				row.setBackgroundColor(0xff3a3a3a);
				row.setAlpha(1f);
			} else {
				row.setBackgroundColor(0);
				row.setAlpha(0.7f);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Unlike the settings views, non-down events are not consumed here.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return move(-1, 1);
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return move(1, 3);
		default:
			return false;
		}
	}

	/** Moves the focus row; false at either end. */
	private boolean move(int step, int position) {
		int next = focusIndex + step;
		// At either end nothing changes and no listener is called, so the key reaches the parent.
		if (next < 0 || next >= getCount()) {
			return false;
		}
		int old = focusIndex;
		// The old row is taken before the offset changes, so it is the row's place in the old
		// window; -1 means it was not shown.
		int oldRow = getItemPosition(old);
		focusIndex = next;
		selectIndex = next;
		// The window scrolls just far enough to show the new row. With 8 visible, offset 0 and
		// focus moving from 7 to 8, the offset becomes 1.
		if (next < offset) {
			offset = next;
		} else if (next >= offset + visibleCount) {
			offset = next - visibleCount + 1;
		}
		refreshList();
		int pitch = ScreenAdapter.scale(ROW_HEIGHT) + params.itemGap;
		lastPosition = position;
		// In that example both rows are 7, since the old row is measured in the old window and the
		// new one in the new window. fromY and toY are therefore equal and the frame stays in
		// place while the rows scroll.
		lastRect = new FocusRect(0, Math.max(oldRow, 0) * pitch, 0, getItemPosition(next) * pitch);
		if (listener != null) {
			listener.onTagSelected(position, true, lastRect);
		}
		return true;
	}

	/** Row of the index inside the visible window, or -1 when it is not shown. */
	public int getItemPosition(int index) {
		int row = index - offset;
		// An index at or past the item count is also -1, even when it would fall inside the
		// window.
		return (row < 0 || row >= visibleCount || index >= getCount()) ? -1 : row;
	}

	public void fillFocusLayout(AbsoluteLayout.LayoutParams lp) {
		lp.x = 0;
		// Unlike move(), this uses a fixed scale(54) start and scale(77) pitch and ignores
		// itemGap; a hidden focus row gives row 0.
		lp.y = ScreenAdapter.scale(54) + Math.max(getItemPosition(focusIndex), 0) * ScreenAdapter.scale(77);
		lp.width = getWidth();
		lp.height = ScreenAdapter.scale(ROW_HEIGHT);
	}

	public void setScrollState(int offset, int downGap) {
		this.offset = offset;
		this.downGap = downGap;
		// refreshList clamps the given offset and recomputes downGap from it, so the window always
		// ends inside the list.
		refreshList();
	}

	public int getOffset() {
		return offset;
	}

	public int getDownGap() {
		return downGap;
	}

	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	public void setFocusIndex(int index) {
		focusIndex = index;
		// A focus index outside the window scrolls it so that index becomes the first row; a
		// negative index only recolours the rows.
		if (index >= 0 && (index < offset || index >= offset + visibleCount)) {
			offset = index;
			refreshList();
		} else {
			refreshFocus();
		}
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int index) {
		selectIndex = index;
		refreshFocus();
	}

	/** Takes the focus mark off a row that is not the selected one. */
	public void setFocusCancel(int index) {
		// Only when the given index is the focused one does the focus move back to the selection.
		if (index == focusIndex) {
			focusIndex = selectIndex;
		}
		refreshFocus();
	}

	public void setFocusSelectFlag(boolean flag) {
		focusSelectFlag = flag;
		refreshFocus();
	}

	public boolean getSelectIsVisibility() {
		return focusSelectFlag;
	}

	public void setFocus(boolean focus) {
		focused = focus;
		refreshFocus();
	}
}
