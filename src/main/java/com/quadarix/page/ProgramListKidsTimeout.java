/*
 * Delayed task that calls scrollDownAll on the program list page, then clears hintTimer so the
 * page no longer holds the timer that has just fired.
 */
package com.quadarix.page;

import com.quadarix.common.DelayCallback;

/**
 * Kids entry with a tag flag: after the delay, walks down to the channel's default tag, which
 * loads it.
 */
class ProgramListKidsTimeout implements DelayCallback {

	final ProgramListPage page;

	ProgramListKidsTimeout(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onTimeout() {
		page.scrollDownAll();
		page.hintTimer = null;
	}

}
