/*
 * Shows a QR login code loaded through AccountManager and waits for the result. onLoginFinished
 * hides the panel on success and shows the refresh hint otherwise. While the load-failed state is
 * shown, OK loads a new code. The view takes every key, so focus stays in the panel while it is
 * open.
 */
package com.quadarix.baseView.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.account.manager.LoginCallback;

/**
 * QR login panel: asks the sign-in server for a login code, shows it and waits for the phone to
 * confirm. A finished login hides the panel and is passed to the LoginStateCallback. OK on a
 * failed code loads a new one.
 */
public class CodeLoadingView extends LinearLayout implements LoginCallback {
	private final AccountQRCodeView qrView;
	private final TextView refreshText;
	private LoginStateCallback callback;
	/**
	 * Stored by setPageType; nothing in this class reads it.
	 */
	private String pageType = "";

	public CodeLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xf0202020);
		TextView title = new TextView(context);
		title.setText(R.string.account_text_scanlogin);
		title.setTextSize(22);
		addView(title);
		qrView = new AccountQRCodeView(context);
		// The QR view gets a fixed 300 × 300 pixel size.
		addView(qrView, new LayoutParams(300, 300));
		refreshText = new TextView(context);
		refreshText.setText(R.string.account_text_refresh);
		addView(refreshText);
	}

	public void setPageType(String type) {
		pageType = type;
	}

	public void setCallback(LoginStateCallback callback) {
		this.callback = callback;
	}

	/** Shows the panel and loads a new login code; extra goes to the sign-in server. */
	public void startLoading(boolean focus, String extra) {
		setVisibility(VISIBLE);
		if (focus) {
			// Focus is taken so that keys reach this view's dispatchKeyEvent.
			requestFocus();
		}
		// This view goes in as the LoginCallback, so onLoginFinished runs for the result; the
		// LoginStateCallback is passed along as well.
		AccountManager.getInstance().loadQRCode(qrView, this, "login", "", extra, callback);
	}

	public void setRefreshVisible(boolean visible) {
		refreshText.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	@Override
	public void onLoginFinished(int status) {
		// 200 and 2 both count as a finished login; any other status keeps the panel and shows the
		// refresh hint.
		if (status == 200 || status == 2) {
			setVisibility(INVISIBLE);
		} else {
			setRefreshVisible(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				&& qrView.isLoadFailedShown()) {
			startLoading(true, "");
		}
		// Every key is consumed, whatever it did.
		return true;
	}
}
