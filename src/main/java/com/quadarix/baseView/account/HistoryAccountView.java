/*
 * Shows the account strip's name and hint lines. setAccountInfo picks the texts from the login
 * state and setFocus sets the colours and the hint's visibility. expand shows the hint, and
 * collapse leaves it visible only while the strip is focused. Only OK is handled; every other key
 * goes to the parent.
 */
package com.quadarix.baseView.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.account.AccountInfo;

/**
 * The account strip above the history tags: the current account's name, or the login hint when
 * none is logged in. Expanded (focused, logged in) it also shows the menu hint. OK calls the
 * click callback.
 */
public class HistoryAccountView extends LinearLayout {
	private final TextView nameText;
	private final TextView hintText;
	private AccountMenuCallback clickCallback;
	private boolean focused;

	public HistoryAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		nameText = new TextView(context);
		nameText.setTextSize(22);
		addView(nameText);
		hintText = new TextView(context);
		hintText.setTextColor(0xffdbb634);
		hintText.setPadding(20, 0, 0, 0);
		addView(hintText);
		// Starts in the logged-out state.
		setAccountInfo(null);
	}

	public void setAccountInfo(AccountInfo info) {
		// Logged in needs an account with a token of at least one character; a null account or
		// null token counts as logged out.
		boolean login = info != null && info.token != null && info.token.length() > 0;
		nameText.setText(login ? info.name : getContext().getString(R.string.account_text_nologin));
		hintText.setText(getContext().getString(login ? R.string.account_text_menu : R.string.account_text_loginhint));
		// Setting new info always collapses the strip, so the hint shows only while the strip is
		// focused.
		collapse();
	}

	public void setClickCallback(AccountMenuCallback callback) {
		clickCallback = callback;
	}

	public void setFocus(boolean focus) {
		focused = focus;
		nameText.setTextColor(focus ? 0xffefefef : 0x80efefef);
		setBackgroundColor(focus ? 0xff2f6fd0 : 0);
		// Focus alone shows the hint, whether or not the strip was expanded.
		hintText.setVisibility(focus ? VISIBLE : INVISIBLE);
	}

	public void expand() {
		hintText.setVisibility(VISIBLE);
	}

	public void collapse() {
		hintText.setVisibility(focused ? VISIBLE : INVISIBLE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (clickCallback != null) {
				clickCallback.showAccountMenu();
			}
			// OK is consumed even when no callback is set.
			return true;
		}
		return false;
	}
}
