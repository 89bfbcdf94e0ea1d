/*
 * Lays the tags out as absolutely placed chips, row by row over a fixed number of columns, and
 * tracks one focus index. setTagList rebuilds the chips from the current layout values. refresh
 * repaints them from the focus index, whether the view has focus, and edit mode. Key handling
 * returns false when a move would leave the grid, so the page can move focus outside the tags.
 */
package com.quadarix.baseView.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.quadarix.core.TagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribed tags as a grid of chips. The D-pad moves the focus chip and returns false at an
 * edge; OK hands the focused index to the TagSelectListener. In edit mode the chips show a
 * delete mark.
 */
public class MyTagView extends AbsoluteLayout {
	/**
	 * Chip i shows tags entry i; setTagList rebuilds both together.
	 */
	private final ArrayList chips = new ArrayList();
	private List tags = new ArrayList();
	private TagSelectListener listener;
	private int itemWidth = 94;
	private int itemHeight = 60;
	private int columns = 9;
	private int gap = 15;
	private int focusPosition = 0;
	private int transOffset = 0;
	private boolean focused;
	private boolean editMode;

	public MyTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes effect at the next setTagList, which places the chips.
	 */
	public void setTagLayout(int width, int height, int itemWidth, int itemHeight, int columns, int gap) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.columns = columns;
		this.gap = gap;
	}

	public void setTagList(List tagItems, TagSelectListener listener) {
		this.tags = tagItems;
		this.listener = listener;
		removeAllViews();
		chips.clear();
		for (int i = 0; i < tagItems.size(); i++) {
			TextView chip = new TextView(getContext());
			chip.setGravity(Gravity.CENTER);
			chip.setSingleLine(true);
			chip.setText(((TagItem) tagItems.get(i)).name);
			// With 9 columns, 94 x 60 chips and gap 15, chip 10 is in column 1, row 1, at x 109
			// and y 75 minus transOffset.
			addView(chip, new AbsoluteLayout.LayoutParams(itemWidth, itemHeight,
					(i % columns) * (itemWidth + gap), (i / columns) * (itemHeight + gap) - transOffset));
			chips.add(chip);
		}
		// Keeps the focus inside a shorter list; an empty list leaves it at 0.
		if (focusPosition >= chips.size()) {
			focusPosition = Math.max(0, chips.size() - 1);
		}
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < chips.size(); i++) {
			TextView chip = (TextView) chips.get(i);
			boolean on = focused && i == focusPosition;
			// Only the focused chip is coloured, red in edit mode and blue otherwise, and only
			// while the view has focus.
			chip.setBackgroundColor(on ? (editMode ? 0xffa03030 : 0xff2f6fd0) : 0xff3a3a3a);
			chip.setTextColor(on ? 0xffefefef : 0xb2efefef);
		}
	}

	public int getTotalNum() {
		return chips.size();
	}

	/** 1-based number of the focused chip, as the page's counter shows it. */
	public int getFocusPosition() {
		return chips.isEmpty() ? 0 : focusPosition + 1;
	}

	public void setFocusPosition(int position) {
		focusPosition = position;
		refresh();
	}

	public void setFocusPosition(String name) {
		for (int i = 0; i < tags.size(); i++) {
			// If names repeat, the last match wins.
			if (((TagItem) tags.get(i)).name.equals(name)) {
				setFocusPosition(i);
			}
		}
	}

	public void setTransOffset(int offset) {
		// Applied only when setTagList next places the chips.
		transOffset = offset;
	}

	public void setMFocus(boolean focus) {
		focused = focus;
		refresh();
	}

	public void setIsEditMode(boolean edit) {
		editMode = edit;
		refresh();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN || chips.isEmpty()) {
			return false;
		}
		int next = focusPosition;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left from column 0 and Right from the last column give -1, so the key is not
			// handled.
			next = focusPosition % columns == 0 ? -1 : focusPosition - 1;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			next = (focusPosition + 1) % columns == 0 ? -1 : focusPosition + 1;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			next = focusPosition - columns;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Down goes to the chip below, or to the last chip when the next row is shorter. With
			// 9 columns and 20 chips, focus 12 moves to 19, but from 19 the target stays in row 2
			// and the key is not handled.
			next = Math.min(focusPosition + columns, chips.size() - 1);
			if (next / columns == focusPosition / columns) {
				next = -1;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (listener != null) {
				listener.onTagSelected(focusPosition);
			}
			return true;
		default:
			return false;
		}
		// Also catches Up from the first row and Right past the last chip.
		if (next < 0 || next >= chips.size()) {
			return false;
		}
		setFocusPosition(next);
		return true;
	}
}
