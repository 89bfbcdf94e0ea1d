/*
 * A vertical panel with a title and an info line, both set by setResult, whose download flag
 * decides whether OK starts the app download through AppUpdateHelper.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.helper.AppUpdateHelper;

/**
 * The settings page's upgrade panel (icon 6, kept in SettingPage.speechView): the result of the
 * check, and for a new version OK starts its download.
 */
public class RemoteSettingView extends LinearLayout {
	private TextView titleText;
	private TextView infoText;
	private boolean offerDownload = false;

	public RemoteSettingView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(200, 180, 200, 60);
		titleText = new TextView(context);
		titleText.setTextSize(34);
		titleText.setTextColor(0xffffd27a);
		infoText = new TextView(context);
		infoText.setTextSize(24);
		infoText.setTextColor(0xffe0e4ec);
		infoText.setPadding(0, 30, 0, 0);
		addView(titleText);
		addView(infoText);
	}

	public void setResult(String title, String info, boolean download) {
		titleText.setText(title);
		infoText.setText(info);
		offerDownload = download;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a DPAD_CENTER key-down starts the download, and only after setResult passed true;
		// Enter is not handled.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				&& offerDownload) {
			AppUpdateHelper.getInstance(getContext()).startDownload();
		}
		// Every key is consumed, so none reaches the parent or moves focus out of the panel.
		return true;
	}
}
