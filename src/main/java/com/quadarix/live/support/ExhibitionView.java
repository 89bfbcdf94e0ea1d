/*
 * The view holds just the listener and the last focus state; each event is forwarded to the
 * listener, and nothing happens while none is set.
 */
package com.quadarix.live.support;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

/** An absolute layout whose content, keys and focus state are handled by one {@link ExhibitionListener}. */
public class ExhibitionView extends AbsoluteLayout {
	private ExhibitionListener listener;
	/**
	 * Kept even with no listener, so a listener attached later starts with the current state.
	 */
	private boolean focused;

	public ExhibitionView(Context context) {
		super(context);
	}

	public void setExhibitionListener(ExhibitionListener l) {
		if (listener != null) {
			listener.onDetach(this);
		}
		listener = l;
		if (listener != null) {
			listener.onAttach(this, getWidth(), getHeight(), focused);
		}
	}

	public void setState(boolean focused) {
		this.focused = focused;
		if (listener != null) {
			listener.onFocusChanged(this, focused);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The superclass dispatch is never called, so child views get keys only through the
		// listener; with no listener, every key goes unconsumed.
		return listener != null && listener.onKeyEvent(this, event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onSizeChanged(this, w, h);
		}
	}
}
