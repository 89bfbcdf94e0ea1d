package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.common.ProgramItem3;
import com.quadarix.model.PageParams;

import org.junit.Test;

import java.util.Arrays;

/** The subject list (page 44), opened as the home page's 专题 category opens it. */
public class SubjectListPageTest extends AppTestBase {

	@Test
	public void tagsWallsPagingAndOk() {
		open(0);
		PageParams params = new PageParams();
		params.title = "";
		params.sid = "subject";
		AppContext.jumpToPage(44, params);
		SubjectListPage page = (SubjectListPage) AppContext.getCurrentPage();
		for (int i = 0; i < 10 && page.posterList.getVisibility() != View.VISIBLE; i++) {
			settle();
		}
		assertTrue(texts().containsAll(Arrays.asList("热门专题", "电影专题", "剧集专题", "纪实专题")));
		assertEquals(View.VISIBLE, page.posterList.getVisibility());
		assertEquals(12, page.posterList.getVoiceExecList().size());

		// paging the 2 x 6 wall, then the next tag starts again on its first page
		press("right");
		press("down");
		press("down");
		settle();
		assertTrue(texts().contains("2/" + page.pageCount + "页"));
		press("left");
		press("down");
		settle();
		settle();
		assertEquals("cross_page", page.currentItem.templateCode);
		assertEquals(View.VISIBLE, page.crossPosterList.getVisibility());
		assertEquals(View.INVISIBLE, page.posterList.getVisibility());
		assertTrue(texts().contains("1/" + page.pageCount + "页"));
		assertEquals(12, page.crossPosterList.getVoiceExecList().size());

		// the 3 x 4 wall turns after its third row; OK opens the subject
		press("right");
		press("down");
		press("down");
		press("down");
		settle();
		assertTrue(texts().contains("2/" + page.pageCount + "页"));
		ProgramItem3 item = page.crossPosterList.getSelectProgramItem();
		press("ok");
		assertEquals(15, AppContext.getCurrentPageType());
		assertEquals(item.sid, AppContext.getPageParams().sid);

		// a subject whose group is missing shows no tags, and Back still leaves
		press("back");
		press("back");
		params.sid = "no_such_subject";
		AppContext.jumpToPage(44, params);
		settle();
		press("back");
		assertEquals(0, AppContext.getCurrentPageType());
	}
}
