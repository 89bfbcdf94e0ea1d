/*
 * setData builds one row view per title, and refresh repaints every row when the data, focus or
 * selection changes. selectedIndex drives the highlight. A move also records lastIndex and a moved
 * flag, which setOperateVisibility reports once. Every non-down event and every up or down press
 * is consumed, so only other keys reach the caller.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Left list of a settings panel: one row per item with its icon, title, current value and arrow.
 * Up and down move the selection; in menu mode 0 down below the last item, in mode 1 up above the
 * first, is handed to the OnOperationMoveListener.
 */
public class SettingAccountLeft extends LinearLayout {
	/**
	 * Two resources per row: index 2i is the focused icon and 2i+1 the normal one. A row without
	 * both entries keeps no icon.
	 */
	private ArrayList iconRes = new ArrayList();
	private ArrayList titles = new ArrayList();
	/**
	 * Value text per row; rows past its end show an empty value.
	 */
	private ArrayList values = new ArrayList();
	private int arrowFocusRes;
	private int arrowNormalRes;
	private int selectedIndex = 0;
	/**
	 * Index the selection left on the last move.
	 */
	private int lastIndex = 0;
	/**
	 * Set by move and cleared when setOperateVisibility reports the move.
	 */
	private boolean moved = false;
	private boolean focused = false;
	/**
	 * Mode 0 lets down leave at the last row, and mode 1 lets up leave at the first. Any other
	 * value lets neither.
	 */
	private int menuMode = 0;
	private OnOperationMoveListener moveListener;

	public SettingAccountLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnOperationMoveListener(OnOperationMoveListener listener) {
		moveListener = listener;
	}

	/**
	 * The lists are kept by reference, so setSelectedValue writes into the caller's values list.
	 */
	public void setData(ArrayList icons, ArrayList titleList, ArrayList valueList, int arrowFocus, int arrowNormal) {
		iconRes = icons;
		titles = titleList;
		values = valueList;
		arrowFocusRes = arrowFocus;
		arrowNormalRes = arrowNormal;
		// New data moves the selection to the first row and forgets any unreported move; lastIndex
		// keeps its old value.
		selectedIndex = 0;
		moved = false;
		removeAllViews();
		// Rows are counted by titles; the icon and value lists may be shorter.
		for (int i = 0; i < titles.size(); i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setPadding(10, 14, 10, 14);
			ImageView icon = new ImageView(getContext());
			TextView title = new TextView(getContext());
			TextView value = new TextView(getContext());
			ImageView arrow = new ImageView(getContext());
			title.setTextSize(22);
			title.setPadding(16, 0, 16, 0);
			value.setTextSize(20);
			value.setPadding(0, 0, 12, 0);
			row.addView(icon);
			// Weight 1 gives the title whatever width the icon, value and arrow leave.
			row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(value);
			row.addView(arrow);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refresh();
	}

	public void setMenuMode(int mode) {
		menuMode = mode;
	}

	public void setFocus(boolean focus) {
		focused = focus;
		refresh();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * When the index is out of range, for example with an empty list, nothing is written but the
	 * rows are still repainted.
	 */
	public void setSelectedValue(String value) {
		if (selectedIndex < values.size()) {
			values.set(selectedIndex, value);
		}
		refresh();
	}

	/** Tells the listener of the last move of the selection, once. */
	public void setOperateVisibility(OnItemMoveListener listener) {
		// Cleared before the listener runs, so a listener that calls back in gets no second
		// report.
		if (moved && listener != null) {
			moved = false;
			listener.onMoveItem(lastIndex, selectedIndex);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Releases and other actions are consumed too, so no key-up reaches a parent.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			// At the first row, up leaves the list only in mode 1; otherwise it is consumed and
			// ignored.
			if (selectedIndex > 0) {
				move(selectedIndex - 1);
			} else if (menuMode == 1 && moveListener != null) {
				moveListener.onMoveTop();
			}
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			// For example, with three titles, down at index 2 does not move and, in mode 0, calls
			// onMoveLast.
			if (selectedIndex < titles.size() - 1) {
				move(selectedIndex + 1);
			} else if (menuMode == 0 && moveListener != null) {
				moveListener.onMoveLast();
			}
			return true;
		}
		// Left, right, OK and other keys are left for the caller.
		return false;
	}

	private void move(int target) {
		lastIndex = selectedIndex;
		selectedIndex = target;
		moved = true;
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			LinearLayout row = (LinearLayout) getChildAt(i);
			// A row looks focused only when it is selected and the whole list has focus.
			boolean on = (i == selectedIndex) && focused;
			// The selected row keeps a fainter highlight while the list is unfocused, so the
			// selection stays visible.
			row.setBackgroundColor(i == selectedIndex ? (focused ? 0xcc2e6fd8 : 0x662e6fd8) : 0x00000000);
			// Skips the icon for rows whose focused and normal entries are not both present.
			if (2 * i + 1 < iconRes.size()) {
				((ImageView) row.getChildAt(0)).setImageResource((Integer) iconRes.get(on ? 2 * i : 2 * i + 1));
			}
			((TextView) row.getChildAt(1)).setText((String) titles.get(i));
			((TextView) row.getChildAt(1)).setTextColor(on ? 0xffffffff : 0xffb0b8c8);
			((TextView) row.getChildAt(2)).setText(i < values.size() ? (String) values.get(i) : "");
			((TextView) row.getChildAt(2)).setTextColor(on ? 0xffffd27a : 0xff8a94a8);
			((ImageView) row.getChildAt(3)).setImageResource(on ? arrowFocusRes : arrowNormalRes);
		}
	}
}
