/*
 * A timer callback that sets the poster wall's switchState back to 0 when its delay runs out.
 */
package com.quadarix.baseView;

import com.quadarix.common.DelayCallback;

/** Ends the page-turn debounce of ListPosterLayoutView. */
class SwitchDelayAction implements DelayCallback {
	final ListPosterLayoutView view;

	SwitchDelayAction(ListPosterLayoutView view) {
		this.view = view;
	}

	@Override
	public void onTimeout() {
		view.switchState = 0;
	}
}
