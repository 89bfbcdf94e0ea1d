/*
 * Delayed first load of KidsHistoryPage: it selects tab tabIndex, takes that tab's code as
 * currentTag, sets the focus and then calls TagEventListener.load.
 */
package com.quadarix.page;

import com.quadarix.common.DelayCallback;

/**
 * First load, shortly after the page is created: the tab of tabIndex is selected and loaded. On
 * a return the wall takes the focus back at the saved item.
 */
class RefreshTimerListener implements DelayCallback {

	final KidsHistoryPage page;

	RefreshTimerListener(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onTimeout() {
		page.tagList.setSelectIndex(page.tabIndex);
		page.currentTag = page.tagList.getTagCode(page.tabIndex);
		if (page.restoring) {
			page.savedSelectIndex = page.selectIndex;
			// On a restore, the saved index is the current selectIndex, and pendingFocus is set
			// for every tab except 2.
			page.pendingFocus = page.tabIndex != 2;
			page.tagList.setFocus(false);
		} else {
			page.tagList.setFocus(true);
		}
		TagEventListener.load(page);
	}
}
