/*
 * Waits for the tag group reply and calls loadProgramList only on result 2. Any other result
 * leaves the page unchanged, with no retry and no empty state.
 */
package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

/**
 * The tag groups of the categories (or of the kids channel) have arrived: the page lists its tags.
 */
class ProgramListGroupLoadCallback implements DataLoadCallback {

	final ProgramListPage page;

	ProgramListGroupLoadCallback(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onResult(int result) {
		if (result == 2) {
			page.loadProgramList();
		}
	}

}
