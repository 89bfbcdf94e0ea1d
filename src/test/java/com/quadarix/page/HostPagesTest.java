/*
 * Starts on home page 0, then opens host pages directly with AppContext.jumpToPage and checks them
 * with keys and shown texts: detail page 4 with its comments and reviews, player page 8, subject
 * page 15, and account settings page 39 with and without stored accounts. jump builds a PageParams
 * from sid, title and episode and settles, so the page's data has arrived before any check. One
 * test checks that ExhibitionView adds and removes the presenter's views as its listener changes.
 */
package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadarix.account.AccountInfo;
import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.helper.AppPreferences;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.model.PageParams;
import com.quadarix.model.SubjectData;
import com.quadarix.model.SubjectItem;
import com.quadarix.subject.SubjectPresenter;

import org.junit.Test;

/** Pages 4 (Douban comments), 8 (player stand-in), 15 (subject) and 39 (account settings). */
public class HostPagesTest extends AppTestBase {

	private void jump(int id, String sid, String title, String episode) {
		PageParams params = new PageParams();
		params.sid = sid;
		params.title = title;
		params.episode = episode;
		AppContext.jumpToPage(id, params);
		settle();
	}

	@Test
	public void detailPageShowsCommentsThenReviewsAndMovesWithUpDown() {
		open(0);
		jump(4, "movie-2", "", null);
		assertTrue(texts().toString(), texts().contains("短评"));
		// Nine comments are shown one at a time as 1/9. Down moves to 2/9, and Up never goes
		// before the first.
		assertTrue(texts().contains("1/9"));
		press("down");
		assertTrue(texts().contains("2/9"));
		press("up");
		press("up");
		assertTrue("the first comment stays the first", texts().contains("1/9"));
		// Right switches from 短评 to 影评.
		press("right");
		assertTrue(texts().contains("影评"));
	}

	@Test
	public void playerPicksEpisodesWithMenuAndItsExitScreenPraises() {
		open(0);
		jump(8, "tv-3", "剧集", "3");
		// Playback starts at episode 1 although episode 3 is passed. Menu lists episodes up to
		// 第3集, and Down then OK picks the second.
		assertTrue(texts().contains("正在播放：剧集 第1集"));
		press("menu");
		assertTrue(texts().contains("第3集"));
		press("down");
		press("ok");
		assertTrue(texts().contains("正在播放：剧集 第2集"));
		// Back shows the exit screen. Down then OK praises, shown as 已顶, and Up then OK exits back
		// to page 0.
		press("back");
		assertTrue(texts().toString(), texts().contains("退出视频"));
		press("down");
		press("ok");
		assertTrue(texts().toString(), texts().contains("已顶"));
		press("up");
		press("ok");
		assertEquals("exit returns to the page before", 0, AppContext.getCurrentPageType());
	}

	@Test
	public void subjectPageOpensTheFocusedItemsDetail() {
		open(0);
		jump(15, "subject_1", null, null);
		// More than three texts means the subject's items arrived. Down then OK opens the detail
		// for subject_1-item-1.
		assertTrue(texts().size() > 3);
		press("down");
		press("ok");
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals("subject_1-item-1", AppContext.getPageParams().sid);
	}

	@Test
	public void subjectPresenterDetachLeavesTheHostEmpty() {
		open(0);
		SubjectData data = new SubjectData();
		data.items.add(new SubjectItem());
		ExhibitionView host = new ExhibitionView(activity);
		SubjectPresenter presenter = new SubjectPresenter(null, data);
		host.setExhibitionListener(presenter);
		// Clearing the listener removes every child. Setting the presenter again gives three
		// children.
		host.setExhibitionListener(null);
		assertEquals(0, host.getChildCount());
		host.setExhibitionListener(presenter); // attaching again works
		assertEquals(3, host.getChildCount());
	}

	@Test
	public void accountSettingsDeleteAnAccountInEditMode() {
		open(0);
		// Saves two accounts, u1 and u2, with tokens. The newer one, 用户2, takes the focus in edit
		// mode.
		for (int i = 1; i <= 2; i++) {
			AccountInfo info = new AccountInfo();
			info.accountId = "u" + i;
			info.name = "用户" + i;
			info.token = "t" + i;
			AppPreferences.getInstance().saveFavoriteItem(info);
		}
		jump(39, null, null, null);
		assertTrue(texts().toString(), texts().contains("用户1"));
		press("menu");
		assertTrue(texts().contains("完成"));
		int stored = AppPreferences.getInstance().getAccountList().size();
		press("ok"); // the focus is on the newest account
		assertEquals(stored - 1, AppPreferences.getInstance().getAccountList().size());
		assertFalse(texts().contains("用户2"));
		assertTrue(texts().contains("用户1"));
		android.view.View complete = activity.findViewById(com.moons.tether.wifi.R.id.view_account_manage_text_complete);
		// The complete button's width before it takes focus, kept to check that leaving edit mode
		// restores it.
		int width = complete.getLayoutParams().width;
		press("down"); // the complete button takes the focus and grows
		press("ok"); // and leaving edit mode gives it back its size
		assertEquals(width, complete.getLayoutParams().width);
	}

	@Test
	public void accountSettingsWithoutAccountsHaveNoEditMode() {
		open(0);
		// Removes every stored account, so the page opens with none. Then no delete hint shows,
		// and Menu leads to 新帐户 instead of edit mode.
		for (Object info : AppPreferences.getInstance().getAccountList()) {
			AppPreferences.getInstance().removeFavoriteItem(((AccountInfo) info).accountId);
		}
		jump(39, null, null, null);
		assertFalse(texts().contains("按‘菜单’键删除帐户"));
		press("menu");
		assertTrue(texts().toString(), texts().contains("新帐户"));
	}
}
