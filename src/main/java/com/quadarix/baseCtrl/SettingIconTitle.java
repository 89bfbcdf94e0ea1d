/*
 * Creates its three children once, in its only constructor, and places them side by side using
 * LinearLayout's default horizontal layout. setIconTitle only replaces the icon and texts.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title of the settings page: an icon, its title and an optional second line.
 */
public class SettingIconTitle extends LinearLayout {
	private ImageView icon;
	private TextView title;
	private TextView subTitle;

	public SettingIconTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		icon = new ImageView(context);
		title = new TextView(context);
		subTitle = new TextView(context);
		title.setTextSize(28);
		title.setTextColor(0xffffffff);
		title.setPadding(12, 0, 12, 0);
		subTitle.setTextColor(0xffbbbbbb);
		addView(icon);
		addView(title);
		addView(subTitle);
	}

	public void setIconTitle(int iconRes, String text, String subText) {
		icon.setImageResource(iconRes);
		title.setText(text);
		// A null subtext is shown as empty.
		subTitle.setText(subText == null ? "" : subText);
	}
}
