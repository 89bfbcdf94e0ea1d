package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadarix.account.manager.AccountManager;
import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.common.HistoryItem;
import com.quadarix.helper.ApiRequester;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** History page (7): its tabs, edit mode, message centre, OK and the account strip. */
public class HistoryPageTest extends AppTestBase {

	private boolean shows(String part) {
		for (String text : texts()) {
			if (text.contains(part)) {
				return true;
			}
		}
		return false;
	}

	private HistoryItem firstHistoryItem() {
		return (HistoryItem) ApiRequester.getInstance().getCachedPrograms().get(0);
	}

	@Test
	public void historyTabSplitsWatchedItemsByDayTwoRowsOfFiveAPage() {
		open(7);
		assertTrue(texts().contains("今天"));
		assertTrue(texts().contains("昨天"));
		assertTrue(texts().contains("1/2页"));
		assertTrue(shows(firstHistoryItem().title));

		press("right");
		press("down");
		press("down");
		assertTrue(texts().contains("2/2页"));
		assertTrue(texts().contains("更早"));
	}

	@Test
	public void itemsAreBucketedByViewDateAndLaidOutInWholeRows() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		String[] dates = { "", "", "", "y", "y", "y", "y", "y", "y", "y", "not a date", "" };
		ArrayList items = new ArrayList();
		for (String date : dates) {
			HistoryItem item = new HistoryItem();
			item.dateTime = date.equals("") ? day.format(new java.util.Date()) : date.equals("y") ? day.format(yesterday.getTime()) : date;
			items.add(item);
		}
		HistoryPage page = new HistoryPage();
		page.bucketItems(items, 2);

		assertEquals(3, page.todayItems.size());
		assertEquals(7, page.yesterdayItems.size());
		// an unreadable date counts as earlier, and so does every item after the first earlier one
		assertEquals(2, page.earlierItems.size());
		// rows of 5 per day: 1 + 2 + 1 rows, 2 rows a page
		assertEquals(2, page.countPages());
		assertNull(page.getItemAt(3));
		assertSame(items.get(3), page.getItemAt(5));
		assertSame(items.get(10), page.getItemAt(15));
		assertNull(page.getItemAt(17));
	}

	@Test
	public void upAndDownSwitchTabsEachWithItsItemsOrEmptyText() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("subscribe", 0).edit().putString("tags", "[{\"name\":\"悬疑推理\"}]").commit();
		context.getSharedPreferences("reservation", 0).edit()
				.putString("list", "[{\"sid\":\"tv_1-2\",\"title\":\"预约的剧\",\"contentType\":\"tv\",\"state\":true}]").commit();
		open(7);
		press("down");
		assertTrue(shows(((HistoryItem) ApiRequester.getInstance().getCollectList().get(0)).title));
		press("down");
		assertTrue(shows("按‘菜单’键编辑专题收藏"));
		assertTrue(shows("还没有收藏专题") || shows(((HistoryItem) ApiRequester.getInstance().getCollectCards().get(0)).title));
		press("down");
		assertTrue(texts().contains("悬疑推理"));
		press("down");
		assertTrue(texts().contains("预约的剧"));
		press("up");
		press("up");
		press("up");
		press("up");
		assertTrue(shows("新版本已发布"));
	}

	@Test
	public void messageCentreActsByTheMessageType() {
		open(7);
		press("up");
		press("right");
		press("down");
		press("ok");
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals("tv_1-6", AppContext.getPageParams().sid);
		assertEquals("tv", AppContext.getPageParams().contentType);

		open(7);
		press("up");
		press("right");
		press("ok");
		assertTrue(texts().contains("正在检测..."));
	}

	@Test
	public void menuEditDeletesTheFocusedItemAndClearAllEmptiesTheTab() {
		open(7);
		HistoryItem first = firstHistoryItem();
		int count = ApiRequester.getInstance().getCachedPrograms().size();
		press("right");
		press("menu");
		assertTrue(texts().contains("完成"));
		press("ok");
		assertEquals(count - 1, ApiRequester.getInstance().getCachedPrograms().size());
		assertFalse(ApiRequester.getInstance().getCachedPrograms().contains(first));

		press("up");
		press("right");
		press("ok");
		assertTrue(texts().contains("确定清空全部记录吗？"));
		press("ok");
		assertTrue(texts().contains("还没有观看历史"));
		assertEquals(0, ApiRequester.getInstance().getCachedPrograms().size());
	}

	@Test
	public void okOpensTheFocusedItemsPageWithItsSidAndType() {
		open(7);
		HistoryItem first = firstHistoryItem();
		press("right");
		press("ok");
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals(first.sid, AppContext.getPageParams().sid);
		assertEquals(first.contentType, AppContext.getPageParams().contentType);
	}

	@Test
	public void accountStripLogsInByQrCode() throws Exception {
		open(7);
		press("up");
		press("up");
		assertTrue(texts().contains("按确定键登录"));
		press("ok");
		assertTrue(texts().contains("新帐户"));
		press("left");
		press("ok");
		assertTrue(texts().contains("请用手机扫码登录"));

		InputStream scan = new URL("http://localhost:" + PORT + "/scan?connectId="
				+ ApiRequester.getInstance().getAccountDetail().connectId).openStream();
		scan.close();
		for (int i = 0; i < 6; i++) {
			settle();
		}
		assertTrue(AccountManager.getInstance().isLoggedIn());
		assertTrue(texts().contains(AccountManager.getInstance().getAccountInfo().name));
		assertTrue(texts().contains("按确定键管理账号"));
		assertFalse(texts().contains("请用手机扫码登录"));
	}
}
