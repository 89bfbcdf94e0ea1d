/*
 * A date line above ROWS fixed text rows that show one page of MsgSelectInfo items, the page being
 * the block of ROWS that holds focusIndex. setViewData, restoreData, setFocus and the scroll calls
 * change the list or the index and then redraw through refresh, which fills and colours the rows
 * and highlights the focused row only while the view has focus.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.bean.MsgSelectInfo;

import java.util.ArrayList;

/**
 * The message centre list: the server's messages (MsgSelectInfo), ROWS at a time, newest first as
 * delivered, with a date line. scrollUp/scrollDown move the focus row and page the list.
 */
public class MsgCenterView extends LinearLayout {
	private static final int ROWS = 5;
	private final TextView dateText;
	private final ArrayList rows = new ArrayList();
	private ArrayList items = new ArrayList();
	private int focusIndex = 0;
	private boolean focused;

	public MsgCenterView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		dateText = new TextView(context);
		dateText.setTextColor(0x80efefef);
		addView(dateText);
		for (int i = 0; i < ROWS; i++) {
			TextView row = new TextView(context);
			row.setTextSize(20);
			row.setPadding(10, 12, 10, 12);
			addView(row, new LayoutParams(780, LayoutParams.WRAP_CONTENT));
			rows.add(row);
		}
	}

	public void setCurrentTime(String time) {
		dateText.setText(time);
	}

	public void setViewData(ArrayList list) {
		items = list;
		focusIndex = 0;
		refresh();
	}

	public void restoreData(ArrayList list, int focus, boolean show) {
		items = list;
		// Clamps the restored focus into the list; an empty list gives min(focus, -1), which max
		// turns into 0.
		focusIndex = Math.max(0, Math.min(focus, list.size() - 1));
		setVisibility(show ? VISIBLE : INVISIBLE);
		refresh();
	}

	private void refresh() {
		// Integer division rounds down to the page start: focusIndex 7 with 5 rows shows items 5
		// to 9.
		int first = focusIndex / ROWS * ROWS;
		for (int i = 0; i < ROWS; i++) {
			TextView row = (TextView) rows.get(i);
			int index = first + i;
			if (index < items.size()) {
				MsgSelectInfo msg = (MsgSelectInfo) items.get(index);
				// content and time may be null and then show as empty; title is printed as it is.
				row.setText(msg.title + "  " + (msg.content == null ? "" : msg.content) + "  " + (msg.time == null ? "" : msg.time));
				row.setVisibility(VISIBLE);
			} else {
				// Rows past the end of the list are hidden but keep their place in the layout.
				row.setVisibility(INVISIBLE);
			}
			boolean on = focused && index == focusIndex;
			row.setBackgroundColor(on ? 0xff2f6fd0 : 0);
			row.setTextColor(on ? 0xffefefef : 0xb2efefef);
		}
	}

	public void setFocus(boolean focus) {
		focused = focus;
		refresh();
	}

	public void scrollUp() {
		if (focusIndex > 0) {
			focusIndex--;
			refresh();
		}
	}

	public void scrollDown() {
		// Scrolling stops at the first and the last message, and crossing a multiple of ROWS turns
		// the page.
		if (focusIndex + 1 < items.size()) {
			focusIndex++;
			refresh();
		}
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	public boolean getIsCurViewShow() {
		return getVisibility() == VISIBLE;
	}

	/** Moves are immediate, so no animation is ever running. */
	public boolean getAnimationRunning() {
		return false;
	}

	public MsgSelectInfo getSelectInfo() {
		return focusIndex < items.size() ? (MsgSelectInfo) items.get(focusIndex) : null;
	}

	public void release() {
		// Only clears the focus flag; the rows are not redrawn here.
		focused = false;
	}
}
