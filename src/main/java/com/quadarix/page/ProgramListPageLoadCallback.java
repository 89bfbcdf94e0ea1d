/*
 * Handles a program list reply for ProgramListPage. Any result other than 2 shows the empty state,
 * and the favourites tag shows its local list directly. Other tags read the page count from
 * ApiRequester, show the current page from the cache and prefetch the next one. The two static
 * helpers are shared with the collect and recommend callbacks.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.MvPage;
import com.quadarix.model.PageInfo;

/**
 * A list page has arrived (or the favourites were filled in locally): the page count and the
 * current page are shown and the next page is fetched. A reply for another tag is left alone.
 */
class ProgramListPageLoadCallback implements DataLoadCallback {

	final ProgramListPage page;

	ProgramListPageLoadCallback(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onResult(int result) {
		// Every path, including a failed one, hides the loading view first.
		page.setLoadingVisible(false);
		if (result != 2) {
			showEmpty(page);
			return;
		}
		// The favourites list is local, so no page info is read; the message is hidden only when
		// programs exist.
		if (page.currentProgram.contentType.equals("program_collect_old")) {
			if (page.programs.size() > 0) {
				page.setMessageVisible(false);
			}
			page.loadPage(page.currentPage);
			return;
		}
		PageInfo info = ApiRequester.getInstance().getProgramListInfo(page.currentProgram.code);
		// With no page info for the current tag's code, the reply is ignored once loading has been
		// hidden.
		if (info == null) {
			return;
		}
		if (info.pageCount <= 0) {
			showEmpty(page);
			return;
		}
		page.pageCount = info.pageCount;
		// currentPage is 0-based but shown and cached 1-based: page 0 of 4 reads 1/4 and uses
		// cache page 1.
		page.updatePageNum(page.currentPage + 1, page.pageCount);
		page.setMessageVisible(false);
		page.posterList.setVisibility(View.VISIBLE);
		showCurrentPage(page, ApiRequester.getInstance().getCachedProgramItem(page.currentProgram.code,
				page.currentPage + 1));
		page.prefetchNextPage();
	}

	/** The current page; on a return the wall is first put on the saved page and poster. */
	static void showCurrentPage(ProgramListPage page, MvPage saved) {
		// The wall is repositioned only on a return (savedState set), when the cached page exists
		// and the wall is not already on currentPage.
		if (page.savedState != null && saved != null
				&& page.posterList.getPageIndex() != page.currentPage) {
			page.posterList.setShowPage(page.savedState.posterFocusIndex, page.currentPage,
					page.pageCount, saved.items);
		}
		page.loadPage(page.currentPage);
	}

	/** No items: the wall is hidden, the counter shows 0/0 and the message shows. */
	static void showEmpty(ProgramListPage page) {
		page.pageCount = 0;
		page.updatePageNum(0, 0);
		page.posterList.setVisibility(View.INVISIBLE);
		page.setMessageVisible(true);
	}

}
