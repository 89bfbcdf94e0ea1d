/*
 * Builds one child view per adapter item in a vertical column and shows only the page that holds
 * the selected index, a page being as many children as fit the view's height. setAdapter rebuilds
 * the children and resets the selection; setFocus and every key move call showPage, which sets
 * each child's visibility, selected and activated state and shows focusView only while focused. Up
 * and Down move selectIndex, wrapping when params.loopEnabled is set; OK or Enter calls the
 * TagItemListener for that index, then the OnItemViewClickListener. Call setParams before
 * setAdapter, because the item gap is read while the children are added.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.quadarix.d.OnItemViewClickListener;
import com.quadarix.params.TagListParams;

/**
 * A vertical list of tags from a ListAdapter, shown a page at a time (as many items as fit its
 * height). Up/Down move the selection, OK tells the item's listener and the click listener.
 */
public class TagLineView extends LinearLayout {
	private ListAdapter adapter;
	private TagListParams params;
	private int selectIndex;
	private boolean focused;
	private View focusView;
	private OnItemViewClickListener clickListener;
	private final SparseArray<TagItemListener> itemListeners = new SparseArray<TagItemListener>();

	public TagLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setParams(TagListParams params) {
		this.params = params;
	}

	public void setAdapter(ListAdapter adapter) {
		removeAllViews();
		this.adapter = adapter;
		selectIndex = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, this);
			// Full width and wrapped height; the top margin is params.itemGap, or 0 when no params
			// are set.
			LayoutParams lp = new LayoutParams(-1, -2);
			lp.topMargin = params == null ? 0 : params.itemGap;
			addView(item, lp);
		}
		// Before the first layout all heights are 0, so pageSize counts every child as one page
		// and all children are shown.
		showPage();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void clearItems() {
		removeAllViews();
		adapter = null;
		selectIndex = 0;
	}

	public void setItemListener(int index, TagItemListener listener) {
		itemListeners.put(index, listener);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener listener) {
		clickListener = listener;
	}

	public void setFocuseView(View view) {
		focusView = view;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setFocus(boolean focus) {
		focused = focus;
		showPage();
	}

	/** Items of one page: those that fit the height, all of them before the first layout. */
	private int pageSize() {
		View first = getChildCount() > 0 ? getChildAt(0) : null;
		if (first == null || first.getHeight() == 0 || getHeight() == 0) {
			return Math.max(1, getChildCount());
		}
		// Assumes all children are as tall as the first one; e.g. view height 300 and child height
		// 60 give 5 items per page.
		return Math.max(1, getHeight() / first.getHeight());
	}

	public boolean isFirstPage() {
		return selectIndex < pageSize();
	}

	public boolean isLastPage() {
		int size = pageSize();
		// Compares the page of the selection with the page of the last child; e.g. 12 children and
		// page size 5 make the last page 11 / 5 = 2, which holds indexes 10 and 11.
		return selectIndex / size == Math.max(0, getChildCount() - 1) / size;
	}

	private void showPage() {
		int size = pageSize();
		for (int i = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			item.setVisibility(i / size == selectIndex / size ? VISIBLE : GONE);
			item.setSelected(i == selectIndex);
			item.setActivated(focused && i == selectIndex);
		}
		if (focusView != null) {
			focusView.setVisibility(focused ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down is handled; key-up and an empty list return false so the key goes on to
		// the parent.
		if (event.getAction() != KeyEvent.ACTION_DOWN || getChildCount() == 0) {
			return false;
		}
		boolean loop = params != null && params.loopEnabled;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectIndex > 0 || loop) {
				// Adding the count before subtracting keeps the result non-negative: from 0 with 4
				// children, (0 + 4 - 1) % 4 = 3 wraps to the last item, which only happens when
				// looping is on.
				selectIndex = (selectIndex + getChildCount() - 1) % getChildCount();
				showPage();
				return true;
			}
			// Returning false at the top edge lets the parent take the key.
			return false;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectIndex < getChildCount() - 1 || loop) {
				selectIndex = (selectIndex + 1) % getChildCount();
				showPage();
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// itemListeners is keyed by item index; both listeners run, and the key is consumed
			// even when neither is set.
			if (itemListeners.get(selectIndex) != null) {
				itemListeners.get(selectIndex).onItemClick(selectIndex);
			}
			if (clickListener != null) {
				clickListener.onItemViewClick(getChildAt(selectIndex), selectIndex);
			}
			return true;
		default:
			return false;
		}
	}
}
