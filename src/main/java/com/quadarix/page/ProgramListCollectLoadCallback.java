/*
 * Handles the collect list reply for the favourites tag. On result 2 with the collect data loaded,
 * it calls refreshPrograms. Any other outcome hides the loading view and shows the empty state
 * through the shared helper.
 */
package com.quadarix.page;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;

/**
 * The collect list asked for by the favourites tag has arrived: the tag is filled from it.
 */
class ProgramListCollectLoadCallback implements DataLoadCallback {

	final ProgramListPage page;

	ProgramListCollectLoadCallback(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onResult(int result) {
		if (result == 2 && ApiRequester.getInstance().isCollectLoaded()) {
			page.refreshPrograms();
		} else {
			page.setLoadingVisible(false);
			ProgramListPageLoadCallback.showEmpty(page);
		}
	}

}
