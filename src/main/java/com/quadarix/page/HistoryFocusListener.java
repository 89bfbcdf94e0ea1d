/*
 * Applies focus and paging events from the kids history wall to fields that KidsHistoryPage shares
 * with its other listeners. It moves focus to the tag list or to the edit buttons, turns pages and
 * remembers the focused item.
 */
package com.quadarix.page;

import com.quadarix.baseView.PageChangeListener;

/**
 * Events of the history / collection wall: 0 the focus left it on the left (back to the tags),
 * 1 it left the first page at the top (to the edit buttons), 5 a page turn, 6 a focus move.
 */
class HistoryFocusListener implements PageChangeListener {

	final KidsHistoryPage page;

	HistoryFocusListener(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onPageChange(int mode, int index) {
		switch (mode) {
		case 0:
			page.focusArea = KidsHistoryPage.TagFocus;
			page.historyLayout.setFocus(false);
			page.tagList.setFocus(true);
			break;
		case 1:
			page.historyLayout.setFocus(false);
			page.buttonFocused = true;
			page.updateButtons(true);
			break;
		case 5:
			// pageIndex and page both take the 0-based index, while the counter is shown 1-based:
			// index 2 displays as page 3 of pageCount.
			page.pageIndex = index;
			page.page = index;
			page.showItems(index, page.currentData);
			page.showPageIndex(index + 1, page.pageCount);
			break;
		case 6:
			page.selectIndex = page.historyLayout.getFocusIndex();
			break;
		}
	}
}
