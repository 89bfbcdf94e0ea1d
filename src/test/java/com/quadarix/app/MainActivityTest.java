package com.quadarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start: MainActivity opens the page its Intent names, Back returns through the router. */
public class MainActivityTest extends AppTestBase {

	@Test
	public void opensThePageOfItsIntentAndBackLeavesIt() {
		open(10);
		assertEquals(10, AppContext.getCurrentPageType());
		assertEquals("SettingPage", AppContext.getCurrentPage().getClass().getSimpleName());

		AppContext.jumpToPage(3, null);
		assertEquals("an id without a page leaves the current one", 10, AppContext.getCurrentPageType());

		press("back");
		assertTrue(activity.isFinishing());
	}
}
