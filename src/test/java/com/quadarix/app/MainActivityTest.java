/*
 * Starts MainActivity on a page id through open, steers it with key presses, and reads the
 * router's state back from AppContext. Each test depends on that order: open first, then jumps or
 * keys, then checks of the current page and its saved state.
 */
package com.quadarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start: MainActivity opens the page its Intent names, Back returns through the router. */
public class MainActivityTest extends AppTestBase {

	@Test
	public void opensThePageOfItsIntentAndBackLeavesIt() {
		open(10);
		assertEquals(10, AppContext.getCurrentPageType());
		assertEquals("SettingPage", AppContext.getCurrentPage().getClass().getSimpleName());

		// No page is registered for id 3, so the jump is ignored and page 10 stays current.
		AppContext.jumpToPage(3, null);
		assertEquals("an id without a page leaves the current one", 10, AppContext.getCurrentPageType());

		press("back");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPageLeftForAnotherIsCreatedAgainWithItsSavedValuesOnReturn() {
		open(10);
		// Saved state exists only for a page that was left for another. There is none on the first
		// open and none on the new page 39. Back on page 10, SETTING_INDEX reads 1, because one
		// Right press moved the grid focus there.
		assertFalse(AppContext.hasSavedState());
		press("right");
		press("ok"); // 系统设置 opens the account settings, page 39
		assertEquals(39, AppContext.getCurrentPageType());
		assertFalse(AppContext.hasSavedState());

		press("back");
		assertEquals(10, AppContext.getCurrentPageType());
		assertTrue(AppContext.hasSavedState());
		assertEquals(1, AppContext.getSavedValue("SETTING_INDEX"));
	}
}
