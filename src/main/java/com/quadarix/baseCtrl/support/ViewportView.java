/*
 * An AbsoluteLayout whose children and key handling come from a ShowListener: setting a listener
 * clears the children and calls onShow to fill the view, and every key event is handed to onKey.
 */
package com.quadarix.baseCtrl.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

/** A clipped strip whose content and keys are handled by its show listener. */
public class ViewportView extends AbsoluteLayout {

	/** Fills the viewport and takes its keys. */
	public interface ShowListener {
		void onShow(ViewportView viewport);

		boolean onKey(ViewportView viewport, KeyEvent event);
	}

	private ShowListener listener;

	public ViewportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowListener(ShowListener l) {
		removeAllViews();
		listener = l;
		if (l != null) {
			l.onShow(this);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// With no listener every key returns false and goes on to the parent.
		return listener != null && listener.onKey(this, event);
	}
}
