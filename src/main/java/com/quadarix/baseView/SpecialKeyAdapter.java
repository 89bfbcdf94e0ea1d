/*
 * Forwards the poster wall's special keys to the SpecialKeyListener set on its
 * ListPosterLayoutView.
 */
package com.quadarix.baseView;

import com.quadarix.common.SpecialKeyCallback;

/** Offers the wall's special keys to the page's SpecialKeyListener. */
class SpecialKeyAdapter implements SpecialKeyCallback {
	final ListPosterLayoutView view;

	SpecialKeyAdapter(ListPosterLayoutView view) {
		this.view = view;
	}

	@Override
	public boolean onSpecialKey(int keyCode) {
		// With no listener set, the result is false, so the key is treated as not handled.
		return view.specialKeyListener != null && view.specialKeyListener.onSpecialKey(keyCode);
	}
}
