/*
 * Applies a song collection result to the kids history page, but only while tab 2 is still
 * selected.
 */
package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

/** The song collection has arrived: the song tab shows it (or its empty text). */
class SongCollectCallback implements DataLoadCallback {

	final KidsHistoryPage page;

	SongCollectCallback(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onResult(int result) {
		if (page.tabIndex != 2) {
			return;
		}
		if (result == 2) {
			page.refreshSongList();
			// restoring is cleared only on success, after the list has been redrawn.
			page.restoring = false;
		} else {
			page.showEmptyHint(true, 3);
		}
	}
}
