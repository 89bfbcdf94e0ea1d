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
	public void tabsShowTheFirstPageAndTheListsAndOkPlays() {
		open(0);
		waitFor(HomeCategoryLayout.class);
		press("right");
		press("right");
		press("right");
		press("ok"); // 资讯
		waitFor(com.quadarix.baseView.mv.ShortVideoFirstPageView.class);
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("焦点", "资讯", "搞笑", "生活", "我的收藏")));
		View firstPage = find(activity.getWindow().getDecorView(), com.quadarix.baseView.mv.ShortVideoFirstPageView.class);
		assertEquals(texts.toString(), 9, texts(firstPage).size() / 2);

		press("down"); // the 资讯 tab: a list of 10 a page
		waitFor(com.quadarix.baseView.ListPosterLayoutView.class);
		View list = find(activity.getWindow().getDecorView(), com.quadarix.baseView.ListPosterLayoutView.class);
		assertEquals(texts(list).toString(), 10, texts(list).size());
		assertTrue(texts().toString(), texts().contains("1/" + ((20 + Math.abs("hot_1".hashCode()) % 37) + 9) / 10));

		press("right");
		press("ok");
		assertEquals(8, AppContext.getCurrentPageType());
		assertEquals("hot_1-0", AppContext.getPageParams().programId);
	}
}
