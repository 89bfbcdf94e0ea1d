/*
 * Handles the guess-you-like reply. It is dropped if the current tag is no longer the recommend
 * tag. Otherwise loading is hidden, and either the empty state or the cached current page is
 * shown.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.PageInfo;

/**
 * The guess-you-like list has arrived in one request; it is shown page by page from the cache.
 */
class ProgramListRecommendLoadCallback implements DataLoadCallback {

	final ProgramListPage page;

	ProgramListRecommendLoadCallback(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onResult(int result) {
		// This check runs before loading is hidden, so a late reply for another tag does not touch
		// that tag's loading view.
		if (!page.currentProgram.contentType.equals("program_recommenddescription")) {
			return;
		}
		page.setLoadingVisible(false);
		PageInfo info = ApiRequester.getInstance().getGuessYouLikeInfo();
		// A failed result, missing info or zero pages all give the empty state. Unlike the list
		// callback, no next page is prefetched.
		if (result != 2 || info == null || info.pageCount <= 0) {
			ProgramListPageLoadCallback.showEmpty(page);
			return;
		}
		page.setRecommendMode(true);
		page.pageCount = info.pageCount;
		page.updatePageNum(page.currentPage + 1, page.pageCount);
		page.setMessageVisible(false);
		page.posterList.setVisibility(View.VISIBLE);
		ProgramListPageLoadCallback.showCurrentPage(page,
				ApiRequester.getInstance().getGuessCacheItem(page.currentPage + 1));
	}

}
