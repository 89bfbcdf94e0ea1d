/*
 * Handles moves reported by the active poster wall. A null rect means the move left the wall; in
 * that case it turns the page or tells the page listener. Otherwise it animates the focus frame
 * between the rect's two points.
 */
package com.quadarix.baseView;

import com.quadarix.common.FocusRect;
import com.quadarix.common.KeyCallback;

/**
 * Turns the active wall's moves into page turns and focus animation. Direction codes: 0 left, 1
 * up, 2 right, 3 down; a null rect means the move left the wall.
 */
class WallKeyCallbackAdapter implements KeyCallback {
	final ListPosterLayoutView view;

	WallKeyCallbackAdapter(ListPosterLayoutView view) {
		this.view = view;
	}

	@Override
	public void onKeyEvent(int keyCode, FocusRect destFocusRect) {
		if (destFocusRect == null) {
			// Up/Down turn the page in vertical mode, Left/Right in horizontal mode; the other
			// edges are reported to the page listener with index -1.
			boolean back = view.verticalMode ? keyCode == 1 : keyCode == 0;
			boolean next = view.verticalMode ? keyCode == 3 : keyCode == 2;
			if (back) {
				view.prevPage(keyCode);
			} else if (next) {
				view.nextPage(keyCode);
			} else if (view.pageListener != null) {
				view.pageListener.onPageChange(keyCode, -1);
			}
			return;
		}
		view.setListFocus(false);
		// The frame animates from the rect's from point to its to point with duration 30.
		view.animateFocus(destFocusRect.fromX, destFocusRect.fromY, destFocusRect.toX, destFocusRect.toY, 30);
		view.setListFocus(true);
	}
}
