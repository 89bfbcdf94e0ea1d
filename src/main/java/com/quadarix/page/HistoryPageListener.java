/*
 * Handles OK on the kids history wall. With nothing selected it does nothing. In focusMode 2 it
 * records the item to exclude and the focus to restore, steps back a page when needed and reloads
 * the current tab. In any other mode it opens page 4 with the item's sid and contentType.
 */
package com.quadarix.page;

import com.quadarix.app.AppContext;
import com.quadarix.baseView.EnterListener;
import com.quadarix.common.HistoryItem;
import com.quadarix.model.PageParams;

/**
 * OK on the history / collection wall: in edit mode the item is deleted and the tab reloaded
 * without it; otherwise the item's detail page (4) opens.
 */
class HistoryPageListener implements EnterListener {

	final KidsHistoryPage page;

	HistoryPageListener(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onEnter() {
		HistoryItem item = page.getSelectedHistoryItem();
		if (item == null) {
			return;
		}
		page.selectIndex = page.historyLayout.getFocusIndex();
		if (page.focusMode == 2) {
			page.excludedItem = item;
			page.savedSelectIndex = page.selectIndex;
			page.pendingFocus = true;
			// The last item of the last page goes: the page before it is shown.
			if (page.pageIndex > 0 && page.pageIndex * 10 >= page.currentData.size() - 1) {
				page.pageIndex--;
			}
			page.onItemSelected(item);
			// tabIndex 0 reloads the history; every other tab reloads through loadKids.
			if (page.tabIndex == 0) {
				page.loadHistory();
			} else {
				page.loadKids();
			}
		} else {
			PageParams params = new PageParams();
			params.sid = item.sid;
			params.contentType = item.contentType;
			AppContext.jumpToPage(4, params);
		}
	}
}
