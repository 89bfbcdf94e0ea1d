/*
 * setData rebuilds child 0 as the tip and adds one row per option after it, so row i is child i +
 * 1. refresh paints the cursor highlight and the chosen mark from cursor and chosenIndex. Up and
 * down move the cursor freely, chosenIndex changes only on OK, and setFocus puts the cursor back
 * on the chosen option.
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
 * Right list of a settings panel: a tip line and the item's options. Up and down move the cursor,
 * OK chooses the option under it (marked with the chosen icon) and tells the OnChooseListener.
 */
public class SettingRight extends LinearLayout {
	private TextView tipText;
	private ArrayList values = new ArrayList();
	private int chosenIconRes;
	/**
	 * The stored option, marked with the icon and gold text.
	 */
	private int chosenIndex = 0;
	/**
	 * The highlighted row while focused; it may differ from chosenIndex until OK is pressed.
	 */
	private int cursor = 0;
	private boolean focused = false;
	private OnChooseListener chooseListener;

	public SettingRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** followChoice marks a list whose tip belongs to the option stored now. */
	public void setData(int iconRes, ArrayList valueList, String tip, int selected, boolean followChoice) {
		chosenIconRes = iconRes;
		values = valueList;
		// selected is not range-checked. An out-of-range value leaves no row marked until OK
		// chooses one.
		chosenIndex = selected;
		cursor = selected;
		removeAllViews();
		tipText = new TextView(getContext());
		tipText.setTextColor(0xff9aa4b8);
		tipText.setText(tip);
		addView(tipText);
		for (int i = 0; i < values.size(); i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setPadding(10, 12, 10, 12);
			ImageView mark = new ImageView(getContext());
			TextView text = new TextView(getContext());
			text.setTextSize(22);
			text.setPadding(14, 0, 0, 0);
			text.setText((String) values.get(i));
			row.addView(mark);
			row.addView(text);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refresh();
	}

	public void setFocus(boolean focus) {
		focused = focus;
		// Gaining or losing focus puts the cursor back on the chosen option and drops any move not
		// confirmed with OK.
		cursor = chosenIndex;
		refresh();
	}

	public void setOperateChosen(OnChooseListener listener) {
		chooseListener = listener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			// Non-down events are consumed, so releases stay inside the list.
			return true;
		}
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (cursor > 0) {
				cursor--;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (cursor < values.size() - 1) {
				cursor++;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Guards against an empty list or an out-of-range cursor. For example, with 3 options
			// and the cursor at 1, OK sets chosenIndex to 1 and passes the second option's text.
			if (cursor < values.size()) {
				chosenIndex = cursor;
				if (chooseListener != null) {
					chooseListener.onChoose((String) values.get(chosenIndex));
				}
			}
			break;
		default:
			// Other keys are not consumed and skip the repaint.
			return false;
		}
		refresh();
		return true;
	}

	private void refresh() {
		for (int i = 0; i < values.size(); i++) {
			// Offset by one because child 0 is the tip text.
			LinearLayout row = (LinearLayout) getChildAt(i + 1);
			// Only the cursor row is highlighted, and only while the list has focus.
			row.setBackgroundColor(focused && i == cursor ? 0xcc2e6fd8 : 0x00000000);
			((ImageView) row.getChildAt(0)).setImageResource(i == chosenIndex ? chosenIconRes : 0);
			((TextView) row.getChildAt(1)).setTextColor(i == chosenIndex ? 0xffffd27a : 0xffd0d6e0);
		}
	}
}
