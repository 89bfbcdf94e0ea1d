/*
 * Passes tag focus moves to ProgramListPage. Indexes other than 1 and 3, or a null FocusRect, are
 * ignored.
 */
package com.quadarix.page;

import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.common.FocusRect;

/**
 * Forwards tag moves. Only index 1 or 3 with a non-null focus rectangle aligns the select frame,
 * handles the move and slides the focus frame.
 */
class ProgramListTagListener implements TagFocusChangeListener {

	final ProgramListPage page;

	ProgramListTagListener(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onTagSelected(int index, boolean bSearch, FocusRect focus) {
		switch (index) {
		case 1:
		case 3:
			if (focus != null) {
				// The select frame is reset only when it is visible and bSearch is true. The slide
				// then moves from focus.fromY to focus.toY.
				if (page.tagListView.getView().getSelectIsVisibility() && bSearch) {
					page.resetTagSelect();
				}
				page.handleFocusMove(index);
				page.slideTag(0, focus.fromY, 0, focus.toY);
			}
			break;
		}
	}

}
