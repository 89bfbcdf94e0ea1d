/*
 * Full-screen LinearLayout holding one ExhibitionView, created and added in its constructor. Every
 * key event goes to that child, and the layout always measures itself to the ScreenInfo screen
 * size.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.quadarix.helper.ScreenInfo;
import com.quadarix.live.support.ExhibitionView;

public class ExhibitionLinearLayout extends LinearLayout {

	private ExhibitionView exhibitionView;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Skips the normal LinearLayout dispatch and returns the child's result as is.
		return exhibitionView.dispatchKeyEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces whatever super measured, so the layout always takes the stored screen size.
		this.setMeasuredDimension(ScreenInfo.screenWidth, ScreenInfo.screenHeight);
	}

	protected ExhibitionLinearLayout(Context context) {
		super(context);
		exhibitionView = new ExhibitionView(context);
		addView(exhibitionView);
	}
}
