/*
 * Delayed focus restore for ProgramListPage; nothing happens unless savedState exists with mode 1.
 */
package com.quadarix.page;

import com.quadarix.common.DelayCallback;

/**
 * Runs shortly after a return to the page: when the posters held the focus, it gives it back to
 * them at the saved index.
 */
class ProgramListFocusTimeout implements DelayCallback {

	final ProgramListPage page;

	ProgramListFocusTimeout(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onTimeout() {
		if (page.savedState != null && page.savedState.mode == 1) {
			page.mode = 1;
			page.setTagFocused(false);
			// The index is set before focus is given, so focus lands on the saved poster rather
			// than the first one.
			page.posterList.setFocusIndex(page.savedState.posterFocusIndex);
			page.posterList.setFocus(true);
		}
	}

}
