package com.quadarix.page;

import com.quadarix.baseView.PageChangeListener;

/**
 * Event 0 hands focus back to the tags when a wall reports lost focus. Event 5 switches to 0-based
 * page pageIndex. Event 6 refreshes the recommend title.
 */
class PosterListCallback implements PageChangeListener {

	final SubjectListPage page;

	PosterListCallback(SubjectListPage subjectlistpage) {
		page = subjectlistpage;
	}

	@Override
	public void onPageChange(int mode, int pageIndex) {
		switch (mode) {
		case 0:
			if(page.posterList.getIsLostFocus() || page.crossPosterList.getIsLostFocus()) {
				page.focusArea = SubjectListPage.FOCUSAREA_TAG;
				if (page.currentItem.templateCode.equals("cross_page")) {
					page.crossPosterList.setFocus(false);
				}else {
					page.posterList.setFocus(false);
				}
				page.layoutPending = true;
				page.updateHighlight(true, false);
				page.setTagFocus(true);
				page.updateSubTitle();
			}	
			break;
		case 5:
			page.curPage = pageIndex;
			page.updatePageNum(pageIndex+1, page.pageCount);
			page.updatePosterPage(pageIndex);
			page.requestPage(pageIndex);
			break;
		case 6:
			page.updateRecommendTitle();
			break;
		}	

	}

}
