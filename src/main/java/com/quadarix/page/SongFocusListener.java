/*
 * Maps song-wall events onto the kids history page's focus state and paging; any other event code
 * is ignored.
 */
package com.quadarix.page;

import com.quadarix.baseView.PageChangeListener;

/**
 * Events of the song wall: 0 back to the tags, 1 up to the edit buttons, 5 a page turn, 6 a focus
 * move.
 */
class SongFocusListener implements PageChangeListener {

	final KidsHistoryPage page;

	SongFocusListener(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onPageChange(int mode, int index) {
		switch (mode) {
		case 0:
			// focusArea is switched together with the focus, so the page's keys follow the tag
			// list.
			page.focusArea = KidsHistoryPage.TagFocus;
			page.songLayout.setFocus(false);
			page.tagList.setFocus(true);
			break;
		case 1:
			page.songLayout.setFocus(false);
			page.buttonFocused = true;
			page.updateButtons(true);
			break;
		case 5:
			// The new page index is stored before refreshSongList runs.
			page.pageIndex = index;
			page.refreshSongList();
			break;
		case 6:
			// Only the focus index is recorded; nothing is redrawn.
			page.selectIndex = page.songLayout.getFocusIndex();
			break;
		}
	}
}
