/*
 * Stores the texts, type and callback. show passes them to the AnimationHelper dialog and maps its
 * button index to a ConfirmDialogCallback result.
 */
package com.quadarix.baseCtrl;

import android.content.Context;

import com.quadarix.helper.AnimationHelper;

/**
 * Yes/no question over the page, shown in the app's modal dialog. The callback gets 0 for OK and
 * 1 for cancel (Back counts as cancel).
 */
public class ConfirmDialog {
	private String message = "";
	private String subText = "";
	private int type;
	private ConfirmDialogCallback callback;

	/**
	 * The context is not used, because the dialog is drawn through AnimationHelper.
	 */
	public ConfirmDialog(Context context) {
	}

	/** type is the dialog type of AnimationHelper.show; 5 offers OK and cancel. */
	public void setContent(String message, String subText, int type) {
		this.message = message;
		this.subText = subText;
		this.type = type;
	}

	public void setCallback(ConfirmDialogCallback callback) {
		this.callback = callback;
	}

	public void show() {
		AnimationHelper.getInstance().show(message, subText, new DialogButtonListener() {
			@Override
			public void onButtonClick(int button) {
				// The callback is read when a button is pressed, so a setCallback call made after
				// show still takes effect.
				if (callback != null) {
					// Any button other than 0 maps to 1, so every press that is not confirm reads
					// as cancel.
					callback.onResult(button == 0 ? 0 : 1);
				}
			}
		}, type);
	}
}
