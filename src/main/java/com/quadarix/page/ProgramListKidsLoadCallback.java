package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

/**
 * The kids channels' tag groups have arrived: the page lists its tags.
 */
class ProgramListKidsLoadCallback implements DataLoadCallback {

	final ProgramListPage page;

	ProgramListKidsLoadCallback(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onResult(int result) {
		if (result == 2) {
			page.loadProgramList();
		}
	}

}
