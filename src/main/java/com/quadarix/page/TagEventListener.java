/*
 * On a tag change, resets the kids history page's selection and views, then starts all three
 * loaders.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.kids.TagEventCallback;

/**
 * A new tag on the left: its first page is loaded (history 0, kids collection 1, songs 2); each
 * loader runs only for its own tab.
 */
class TagEventListener implements TagEventCallback {

	final KidsHistoryPage page;

	TagEventListener(KidsHistoryPage page) {
		this.page = page;
	}

	@Override
	public void onTagChanged(int index, String tag) {
		// The tab index is stored before load, because the loaders check it.
		page.tabIndex = index;
		page.currentTag = tag;
		page.selectIndex = -1;
		// The selection and restoring are reset and both walls are hidden before any loader result
		// can show a wall again.
		page.restoring = false;
		page.historyLayout.setVisibility(View.INVISIBLE);
		page.songLayout.setVisibility(View.INVISIBLE);
		page.showEmptyHint(false, 0);
		load(page);
	}

	/**
	 * Static, so a page can be loaded without a tag event. The three calls always run in this
	 * order, whatever the tab is.
	 */
	static void load(KidsHistoryPage page) {
		page.loadHistoryData();
		page.loadKidsTag();
		page.resetSongLayout();
	}
}
