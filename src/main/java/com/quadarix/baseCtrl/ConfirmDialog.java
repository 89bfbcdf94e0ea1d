package com.quadarix.baseCtrl;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Yes/no dialog: the message, an OK and a cancel button. The callback gets 0 for OK and 1 for
 * cancel (Back counts as cancel).
 */
public class ConfirmDialog extends Dialog {
	private final TextView messageText;
	private final TextView subText;
	final Button okButton;
	final Button cancelButton;
	private ConfirmDialogCallback callback;

	public ConfirmDialog(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(0xff202020);
		root.setPadding(40, 30, 40, 30);
		messageText = new TextView(context);
		messageText.setTextColor(0xffefefef);
		messageText.setTextSize(24);
		subText = new TextView(context);
		subText.setTextColor(0xb2efefef);
		LinearLayout buttons = new LinearLayout(context);
		okButton = new Button(context);
		okButton.setText("确定");
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		buttons.addView(okButton);
		buttons.addView(cancelButton);
		root.addView(messageText);
		root.addView(subText);
		root.addView(buttons);
		setContentView(root);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(0);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(1);
			}
		});
	}

	public void setContent(String message, String sub, int id) {
		messageText.setText(message);
		subText.setText(sub);
		subText.setVisibility(sub == null || sub.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setCallback(ConfirmDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void show() {
		super.show();
		okButton.requestFocus();
	}

	@Override
	public void onBackPressed() {
		finish(1);
	}

	private void finish(int result) {
		dismiss();
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
