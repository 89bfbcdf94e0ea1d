/*
 * Delayed handler for a settled tag focus. It finds the tag group, for kids from KidsDataManager
 * by the page params' channelCode and otherwise from ApiRequester by programType. When the focused
 * index is a content tag, it resets paging and the wall and starts loading that tag.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.app.AppContext;
import com.quadarix.common.DelayCallback;
import com.quadarix.data.ProgramItem2;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.kids.KidsDataManager;
import com.quadarix.model.ProgramGroup;

/**
 * Run through the tag delay about 500 ms after a tag key. A content tag becomes the current one
 * and its first page is loaded: the favourites tag from the collect list, the others from the
 * server. Link tags before contentIndex load nothing.
 */
class ProgramListTagMoveCallback implements DelayCallback {

	final ProgramListPage page;

	ProgramListTagMoveCallback(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onTimeout() {
		int index = page.tagListView.getView().getFocusIndex();
		ProgramGroup group = null;
		if (page.programType != null && page.programType.equals("kids")) {
			group = KidsDataManager.getInstance().getProgramGroup(
					AppContext.getPageParams().channelCode);
		} else {
			group = ApiRequester.getInstance().getProgramGroup(page.programType);
		}
		// Indexes below contentIndex or past the group's items load nothing, but the subtitle is
		// still updated. For example, with contentIndex 2, index 1 only updates the subtitle.
		if (group != null && index >= page.contentIndex && index < group.items.size()) {
			page.currentProgram = (ProgramItem2) group.items.get(index);
			page.tagListView.getView().setSelectIndex(index);
			// Paging restarts at page 0 with an unknown count; the reply callbacks fill in
			// pageCount.
			page.currentPage = 0;
			page.pageCount = 0;
			page.posterList.reset();
			page.posterList.setVisibility(View.INVISIBLE);
			page.setMessageVisible(false);
			page.setRecommendMode(page.currentProgram.contentType.equals("program_recommenddescription"));
			page.setLoadingVisible(true);
			if (page.currentProgram.contentType.equals("program_collect_old")) {
				page.refreshPrograms();
			} else {
				page.requestPrograms(0);
			}
		}
		page.updateSubTitle();
	}

}
