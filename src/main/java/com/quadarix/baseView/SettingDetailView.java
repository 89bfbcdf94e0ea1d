/*
 * An empty FrameLayout whose release removes any child views callers added to it.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A settings detail panel; the settings page only hands it keys and releases it.
 */
public class SettingDetailView extends FrameLayout {
	public SettingDetailView(Context context) {
		super(context);
	}

	public void release() {
		removeAllViews();
	}
}
