/*
 * Forwards poster wall events to ProgramListPage. A reported loss of focus hands control back to
 * the tag list. A page turn updates the counter, loads the page and prefetches the next one, and a
 * focus move updates the recommend title.
 */
package com.quadarix.page;

import com.quadarix.baseView.PageChangeListener;

/**
 * Event 0 hands focus back to the tags when the wall reports lost focus. Event 5 switches to
 * 0-based page index and fetches the next one. Event 6 refreshes the recommend title.
 */
class ProgramListPosterListener implements PageChangeListener {

	final ProgramListPage page;

	ProgramListPosterListener(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onPageChange(int mode, int index) {
		switch (mode) {
		case 0:
			if (page.posterList.getIsLostFocus()) {
				page.mode = 0;
				page.posterList.setFocus(false);
				page.resetPending = true;
				page.updateTagPosition(true, false);
				page.setTagFocused(true);
				page.updateSubTitle();
			}
			break;
		case 5:
			page.currentPage = index;
			// index is 0-based and the counter shows index + 1, so index 0 reads 1/pageCount.
			page.updatePageNum(index + 1, page.pageCount);
			page.loadPage(index);
			page.prefetchNextPage();
			break;
		case 6:
			page.updateRecommendTitle();
			break;
		}
	}

}
