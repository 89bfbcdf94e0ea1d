/*
 * Stores whether the live channels of this device's city go first in the channel list. The two
 * rows show the choices, and the stored choice is always read back from AppPreferences, so the
 * view keeps no copy of it. The cursor only marks a row; nothing is stored until OK is pressed.
 * resetData puts the cursor on the stored row and drops the focus mark.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.helper.AppPreferences;

/**
 * "地方频道置顶": puts the live channels of this device's city first (AppPreferences' live
 * channel city code), or none. Up and down pick, OK stores; left is not consumed.
 */
public class SettingLocalLiveChannelView extends LinearLayout {
	private static final String[] OPTIONS = { "本地频道置顶", "不置顶" };
	private TextView[] rows = new TextView[OPTIONS.length];
	private int cursor = 0;
	private boolean focused = false;

	public SettingLocalLiveChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; i < OPTIONS.length; i++) {
			rows[i] = new TextView(context);
			rows[i].setTextSize(22);
			rows[i].setPadding(24, 12, 10, 12);
			rows[i].setText(OPTIONS[i]);
			addView(rows[i]);
		}
	}

	/**
	 * Row index of the stored choice: a city code of any length gives row 0, a zero-length one
	 * gives row 1.
	 */
	private int stored() {
		return AppPreferences.getInstance().getLiveChannelCityCode().length() > 0 ? 0 : 1;
	}

	public void resetData() {
		cursor = stored();
		focused = false;
		refresh();
	}

	public void setFocus(boolean focus) {
		focused = focus;
		refresh();
	}

	public boolean getFocus() {
		return focused;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-up and other non-down events are consumed, so they never reach the parent.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		switch (event.getKeyCode()) {
		// There are only two rows, so Up and Down jump straight to the first and last row.
		case KeyEvent.KEYCODE_DPAD_UP:
			cursor = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			cursor = OPTIONS.length - 1;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Row 0 stores the device's own city code and row 1 stores a zero-length code, which
			// stored() then reads back as row 1.
			AppPreferences.getInstance().setLiveChannelCityCode(cursor == 0 ? AppPreferences.getInstance().getCityCode() : "");
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// The focus mark is dropped before the key goes back to the parent, which moves focus
			// elsewhere.
			focused = false;
			refresh();
			return false;
		default:
			return false;
		}
		refresh();
		return true;
	}

	private void refresh() {
		// The stored choice is read again on every refresh, so after OK the chosen row is
		// recoloured at once.
		int chosen = stored();
		for (int i = 0; i < rows.length; i++) {
			// Only the cursor row of a focused view gets a background; an unfocused view shows
			// just the text colour of the stored row.
			rows[i].setBackgroundColor(focused && i == cursor ? 0xcc2e6fd8 : 0x00000000);
			rows[i].setTextColor(i == chosen ? 0xffffd27a : 0xffd0d6e0);
		}
	}
}
