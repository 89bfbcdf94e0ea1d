/*
 * Delay callback that sets the layout's lostFocus flag and, when the layout is focused, applies
 * its focus again.
 */
package com.quadarix.baseView;

import com.quadarix.common.DelayCallback;

/** After a page slide: Center works again and a focused list shows its selection. */
class ScrollDelayAction implements DelayCallback {
	final ListPosterLayoutView view;

	ScrollDelayAction(ListPosterLayoutView view) {
		this.view = view;
	}

	@Override
	public void onTimeout() {
		view.lostFocus = true;
		if (view.focused) {
			view.setFocus(true);
		}
	}
}
