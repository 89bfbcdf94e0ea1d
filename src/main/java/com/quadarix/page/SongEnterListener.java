/*
 * Handles OK on the song wall through the page's shared state: focusMode 2 deletes the song, and
 * any other mode plays it.
 */
package com.quadarix.page;

import com.quadarix.baseView.EnterListener;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.MusicPlayer;

/**
 * OK on a song: in edit mode it is removed from the collection (locally and on the server) and
 * the list is fetched again; otherwise it plays through MusicPlayer and is remembered for the
 * return to the page.
 */
class SongEnterListener implements EnterListener {

	final KidsHistoryPage page;

	SongEnterListener(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onEnter() {
		ProgramItem3 item = page.songLayout.getSelectProgramItem();
		if (item == null) {
			return;
		}
		// The focus index is recorded in both modes, before the branch.
		page.selectIndex = page.songLayout.getFocusIndex();
		if (page.focusMode == 2) {
			// The excluded item, the saved index and pendingFocus are set before the removal and
			// before resetSongLayout, so they are already in place when the list is fetched again.
			page.excludedCollect = item;
			page.savedSelectIndex = page.selectIndex;
			page.pendingFocus = true;
			AppPreferences.getInstance().removeRecordSync(item, true);
			page.resetSongLayout();
		} else {
			// The collection type is stored under kids_music_collect before playback starts.
			AppPreferences.getInstance().putExtra("kids_music_collect", item.collectType);
			MusicPlayer.getInstance().startPlayUrl(item.linkValue);
		}
	}
}
