package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.common.ProgramItem3;
import com.quadarix.model.PageParams;

import org.junit.Test;

/** The long-video list (page 2). */
public class ProgramListPageTest extends AppTestBase {

	/** Opens page 2 as the home page's 电影 category opens it. */
	private ProgramListPage openMovies() {
		open(0);
		PageParams params = new PageParams();
		params.title = "";
		params.type = "movie";
		AppContext.jumpToPage(2, params);
		ProgramListPage page = (ProgramListPage) AppContext.getCurrentPage();
		settleUntil(page);
		return page;
	}

	/** Lets the replies arrive until the page shows posters (a few seconds at most). */
	private void settleUntil(ProgramListPage page) {
		for (int i = 0; i < 10 && page.posterList.getVisibility() != View.VISIBLE; i++) {
			settle();
		}
	}

	private void moveTagDown(ProgramListPage page, int count) {
		for (int i = 0; i < count; i++) {
			press("down");
		}
		settle();
		settle();
	}

	@Test
	public void tagsPagesOkAndBackRestoresThePosition() {
		ProgramListPage page = openMovies();
		assertTrue(texts().containsAll(java.util.Arrays.asList("猜你喜欢", "热门", "我的收藏", "1/4页")));
		assertEquals(12, page.posterList.getVoiceExecList().size());

		press("right");
		assertEquals(1, page.mode);
		press("down");
		press("down");
		settle();
		assertTrue(texts().contains("2/4页"));
		press("right");
		ProgramItem3 item = page.posterList.getSelectProgramItem();
		press("ok");
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals(item.sid, AppContext.getPageParams().sid);

		press("back");
		assertEquals(2, AppContext.getCurrentPageType());
		ProgramListPage back = (ProgramListPage) AppContext.getCurrentPage();
		settleUntil(back);
		assertTrue(texts().contains("2/4页"));
		assertEquals(1, back.mode);
		assertEquals(item.sid, back.posterList.getSelectProgramItem().sid);
	}

	@Test
	public void aTagMoveReloadsOnlyAfterTheDelay() {
		ProgramListPage page = openMovies();
		String before = (String) page.posterList.getVoiceExecList().get(0);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals("猜你喜欢", page.currentProgram.name);
		press("right");
		assertEquals("the wall is not entered while the tag waits", 0, page.mode);
		settle();
		settle();
		assertEquals("热门", page.currentProgram.name);
		assertTrue(texts().contains("1/" + page.pageCount + "页"));
		assertNotEquals(before, page.posterList.getVoiceExecList().get(0));
	}

	@Test
	public void guessYouLikeEditModeReplacesTheChosenItem() {
		ProgramListPage page = openMovies();
		press("right");
		press("right");
		String chosen = page.posterList.getSelectProgramItem().sid;
		press("menu");
		assertTrue(texts().contains("按‘返回’键退出编辑状态"));
		press("left");
		assertEquals("keys stay on the item while editing", chosen, page.posterList.getSelectProgramItem().sid);
		press("ok");
		assertTrue(texts().contains("按‘菜单’键编辑猜你喜欢"));
		assertNotEquals(chosen, page.posterList.getSelectProgramItem().sid);
		assertFalse(page.posterList.getVoiceExecList().contains(chosen));
	}

	@Test
	public void favouritesTagShowsTheCollectedPrograms() {
		ProgramListPage page = openMovies();
		moveTagDown(page, 5);
		assertEquals("program_collect_old", page.currentProgram.contentType);
		assertTrue(texts().contains("1/1页"));
		press("right");
		assertEquals("movie_1-2", page.posterList.getSelectHistoryItem().sid);
		press("ok");
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals("movie_1-2", AppContext.getPageParams().sid);
	}

	@Test
	public void kidsTypeListsTheKidsChannelTags() {
		open(0);
		PageParams params = new PageParams();
		params.type = "kids";
		params.channelCode = "kids";
		AppContext.jumpToPage(2, params);
		ProgramListPage page = (ProgramListPage) AppContext.getCurrentPage();
		settleUntil(page);
		assertTrue(texts().containsAll(java.util.Arrays.asList("热门", "儿歌", "动画", "益智")));
		assertEquals(View.VISIBLE, page.posterList.getVisibility());
		assertEquals("kids_0", page.currentProgram.code);
		press("back");

		// a type whose tags are missing: Back still goes home
		params.type = "no_such_type";
		AppContext.jumpToPage(2, params);
		press("back");
		assertEquals(0, AppContext.getCurrentPageType());
	}
}
