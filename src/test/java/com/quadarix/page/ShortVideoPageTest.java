package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.baseView.HomeCategoryLayout;

import org.junit.Test;

import java.util.List;

/** Page 2 of a short-video category: its tabs, the 9-tile first page, a paged list, OK plays. */
public class ShortVideoPageTest extends AppTestBase {

	private View find(View view, Class type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void waitFor(Class type) {
		for (int i = 0; i < 20 && find(activity.getWindow().getDecorView(), type) == null; i++) {
			settle();
		}
	}

	@Test
	public void tabsShowTheFirstPageAndTheListsAndOkOpensEachItemsPage() throws Exception {
		open(0);
		waitFor(HomeCategoryLayout.class);
		press("down");
		press("right");
		press("right");
		press("right");
		press("ok"); // 资讯
		waitFor(com.quadarix.baseView.mv.ShortVideoFirstPageView.class);
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("焦点", "资讯", "搞笑", "生活", "我的收藏")));
		View firstPage = find(activity.getWindow().getDecorView(), com.quadarix.baseView.mv.ShortVideoFirstPageView.class);
		int titles = 0;
		for (String text : texts(firstPage)) {
			titles += text.matches("\\d\\d:\\d\\d") ? 0 : 1; // the small tiles also show their duration
		}
		assertEquals(texts.toString(), 9, titles);

		press("down"); // the 资讯 tab: a list of 10 a page
		waitFor(com.quadarix.baseView.ListPosterLayoutView.class);
		View list = find(activity.getWindow().getDecorView(), com.quadarix.baseView.ListPosterLayoutView.class);
		assertEquals(texts(list).toString(), 10, texts(list).size());
		assertTrue(texts().toString(), texts().toString().matches(".*, 1/[2-9], .*|.*, 1/[2-9]\\]")); // page 1 of several

		press("right");
		press("ok");
		assertEquals(8, AppContext.getCurrentPageType());
		assertEquals("the player takes the opener's programId", "hot_1-0", AppContext.getPageParams().sid);

		press("back");
		press("up");
		press("ok"); // 退出视频: back on the page's first tab
		for (String key : new String[] { "down", "right", "right", "ok" }) {
			press(key); // the 2nd item: a subject
		}
		assertEquals(15, AppContext.getCurrentPageType());
		assertTrue(texts().toString(), texts().size() > 3 && !texts().contains("暂无内容"));

		for (String key : new String[] { "back", "down", "right", "right", "right", "ok", "right" }) {
			press(key); // the 3rd item: a movie, with its own reviews
		}
		assertEquals(4, AppContext.getCurrentPageType());
		String reviews = com.belravex.api.n.HttpClient.get("http://localhost:" + PORT + "/douban?doubanId=movie_hot_1-2");
		assertTrue(texts().toString(), texts().toString().contains(new org.json.JSONObject(reviews).getJSONObject("data")
				.getJSONObject("reviews").getJSONArray("items").getJSONObject(0).getString("title")));
	}

	/** From the home strip's 历史 to the category right-steps away, opened. */
	private void openCategory(int steps, Class first) {
		open(0);
		waitFor(HomeCategoryLayout.class);
		press("down");
		for (int i = 0; i < steps; i++) {
			press("right");
		}
		press("ok");
		waitFor(first);
	}

	private List<String> listTexts() {
		return texts(find(activity.getWindow().getDecorView(), com.quadarix.baseView.ListPosterLayoutView.class));
	}

	@Test
	public void favouritesShowAndEditModeDeletesOnOk() {
		open(0);
		for (String sid : new String[] { "hot_2-1", "hot_2-2" }) {
			com.quadarix.model.ProgramItem item = new com.quadarix.model.ProgramItem();
			item.sid = sid;
			item.title = "收藏" + sid;
			com.quadarix.helper.AppPreferences.getInstance().saveMediaRecordAndSync(item, true);
		}
		openCategory(3, com.quadarix.baseView.mv.ShortVideoFirstPageView.class);
		for (int i = 0; i < 4; i++) {
			press("down"); // to 我的收藏
		}
		assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("已收藏2个短视频", "收藏hot_2-1", "收藏hot_2-2")));
		press("right");
		assertTrue(AppContext.getCurrentPage().getVoiceParams().commands.contains("收藏hot_2-2"));
		AppContext.getCurrentPage().execVoiceOperation("收藏hot_2-2"); // the voice selects it
		press("menu");
		press("ok");
		assertTrue(texts().toString(), texts().contains("已收藏1个短视频"));
		List records = com.quadarix.helper.AppPreferences.getInstance().getMediaRecords("media");
		assertEquals(1, records.size());
		assertEquals("hot_2-1", ((com.quadarix.model.ProgramItem) records.get(0)).sid);
		assertEquals(2, AppContext.getCurrentPageType());
	}

	@Test
	public void deletingTheOnlyFavouriteOfTheLastPageTurnsBackAPage() {
		open(0);
		for (int i = 0; i < 11; i++) {
			com.quadarix.model.ProgramItem item = new com.quadarix.model.ProgramItem();
			item.sid = "hot_2-" + i;
			item.title = "收藏" + i;
			com.quadarix.helper.AppPreferences.getInstance().saveMediaRecordAndSync(item, true);
		}
		openCategory(3, com.quadarix.baseView.mv.ShortVideoFirstPageView.class);
		for (String key : new String[] { "down", "down", "down", "down", "right", "down", "down" }) {
			press(key); // to 我的收藏, then its second page
		}
		assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("已收藏11个短视频", "2/2")));
		press("menu");
		press("ok");
		assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("已收藏10个短视频", "1/1", "第1页 共1页")));
		assertEquals(10, listTexts().size());
	}

	@Test
	public void singerTopListAndSubjectTabsShowTheirProgramsAndDanmuItsList() {
		openCategory(7, com.quadarix.baseView.ListPosterLayoutView.class); // 音乐
		press("down"); // 华语
		for (int tab = 0; tab < 3; tab++) {
			press("down"); // 歌手, 排行榜, MV专题
			List<String> side = listTexts();
			assertEquals(side.toString(), 10, side.size());
			press("right");
			press("ok");
			List<String> programs = listTexts();
			assertEquals(programs.toString(), 10, programs.size());
			assertTrue(programs.toString(), !programs.equals(side));
			press("up"); // from the top row back to the tabs
		}
		press("down"); // 弹幕专区
		assertEquals(listTexts().toString(), 10, listTexts().size());
		assertTrue(texts().toString(), texts().contains("弹幕专区一"));
	}
}
