/*
 * Drives history page 7 with keys and checks what it shows and where it jumps: the watched-by-day
 * grid, the tab column, the message centre, edit mode, OK on an item, and the account strip with
 * QR login and the daily merge. The data sits in ApiRequester and AppPreferences singletons that
 * outlive a test, so openHistory reloads the lists through the page's own callbacks each time. Key
 * paths count from the page's initial focus, so a test reopens the page before a new path.
 */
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
import com.quadarix.helper.AppPreferences;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/** History page (7): its tabs, edit mode, message centre, OK and the account strip. */
public class HistoryPageTest extends AppTestBase {

	/**
	 * Matches part anywhere inside a shown text, where texts().contains needs the whole text.
	 */
	private boolean shows(String part) {
		for (String text : texts()) {
			if (text.contains(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens page 7 and has its lists loaded again from the server through the page's own
	 * callbacks, as the daily sync does: the data layer's singletons outlive a test.
	 */
	private HistoryPage openHistory() {
		open(7);
		HistoryPage page = (HistoryPage) AppContext.getCurrentPage();
		ApiRequester.getInstance().requestHistory(true, page.historyCallback);
		ApiRequester.getInstance().requestCollectList(true, page.subjectCallback);
		// One settle lets both replies reach the page before anything is pressed.
		settle();
		return page;
	}

	private HistoryItem firstHistoryItem() {
		// The first cached history entry, which the grid shows first.
		return (HistoryItem) ApiRequester.getInstance().getCachedPrograms().get(0);
	}

	@Test
	public void historyTabSplitsWatchedItemsByDayTwoRowsOfFiveAPage() {
		openHistory();
		// The server's history covers today, yesterday and earlier days and fills two pages, so
		// the first one reads 1/2页.
		assertTrue(texts().contains("今天"));
		assertTrue(texts().contains("昨天"));
		assertTrue(texts().contains("1/2页"));
		assertTrue(shows(firstHistoryItem().title));

		// Right enters the grid. The first Down moves to the second row of page 1, and the second
		// moves past it to page 2, where the earlier group starts.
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
		// Three items dated today, seven yesterday, one unreadable date, then one more dated
		// today.
		String[] dates = { "", "", "", "y", "y", "y", "y", "y", "y", "y", "not a date", "" };
		ArrayList items = new ArrayList();
		for (String date : dates) {
			HistoryItem item = new HistoryItem();
			item.dateTime = date.equals("") ? day.format(new java.util.Date()) : date.equals("y") ? day.format(yesterday.getTime()) : date;
			items.add(item);
		}
		HistoryPage page = new HistoryPage();
		// Two rows a page, as countPages confirms.
		page.bucketItems(items, 2);

		assertEquals(3, page.todayItems.size());
		assertEquals(7, page.yesterdayItems.size());
		// an unreadable date counts as earlier, and so does every item after the first earlier one
		assertEquals(2, page.earlierItems.size());
		// rows of 5 per day: 1 + 2 + 1 rows, 2 rows a page
		assertEquals(2, page.countPages());
		// Each day group starts a new row of five. Today fills cells 0 to 2, leaving 3 and 4
		// empty. Yesterday takes 5 to 11, its row ending at 14. The earlier group takes 15 and 16,
		// so 17 is empty.
		assertNull(page.getItemAt(3));
		assertSame(items.get(3), page.getItemAt(5));
		assertSame(items.get(10), page.getItemAt(15));
		assertNull(page.getItemAt(17));
	}

	@Test
	public void upAndDownSwitchTabsEachWithItsItemsOrEmptyText() {
		openHistory();
		// the local store, read when the tab is chosen
		Context context = AppPreferences.getInstance().getContext();
		// A subscribed tag and a reserved show are written into the store, so the subscription and
		// reservation tabs have something to show.
		context.getSharedPreferences("subscribe", 0).edit().putString("tags", "[{\"name\":\"悬疑推理\"}]").commit();
		HistoryItem reserved = new HistoryItem();
		reserved.sid = "tv_1-2";
		reserved.title = "预约的剧";
		reserved.contentType = "tv";
		AppPreferences.getInstance().addAlarmEntry(reserved);
		// Down walks the tabs in order: collections, subject collections (hint plus empty text or
		// first card), subscriptions, reservations. Up goes back one tab, and the reservation list
		// leaves the screen.
		press("down");
		assertTrue(shows(((HistoryItem) ApiRequester.getInstance().getCollectList().get(0)).title));
		press("down");
		assertTrue(shows("按‘菜单’键编辑专题收藏"));
		assertTrue(shows("还没有收藏专题") || shows(((HistoryItem) ApiRequester.getInstance().getCollectCards().get(0)).title));
		press("down");
		assertTrue(texts().contains("悬疑推理"));
		press("down");
		assertTrue(texts().toString(), texts().contains("预约的剧"));
		press("up");
		assertTrue(texts().contains("悬疑推理"));
		assertFalse(texts().contains("预约的剧"));
	}

	@Test
	public void messageCentreActsByTheMessageType() {
		openHistory();
		press("up");
		press("right");
		press("down");
		press("ok");
		// Down then OK on a message opens detail page 4 for tv_1-6. OK on the first message
		// instead starts a check that shows 正在检测....
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals("tv_1-6", AppContext.getPageParams().sid);
		assertEquals("tv", AppContext.getPageParams().contentType);

		openHistory();
		press("up");
		press("right");
		press("ok");
		assertTrue(texts().contains("正在检测..."));
	}

	@Test
	public void menuEditDeletesTheFocusedItemAndClearAllEmptiesTheTab() {
		openHistory();
		HistoryItem first = firstHistoryItem();
		int count = ApiRequester.getInstance().getCachedPrograms().size();
		// Menu enters edit mode, shown by 完成, and OK then deletes the focused first item from the
		// cache at once.
		press("right");
		press("menu");
		assertTrue(texts().contains("完成"));
		press("ok");
		assertEquals(count - 1, ApiRequester.getInstance().getCachedPrograms().size());
		assertFalse(ApiRequester.getInstance().getCachedPrograms().contains(first));

		// Up then Right reaches clear-all, which asks 确定清空全部记录吗？. OK empties the cache and shows
		// the empty text.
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
		openHistory();
		HistoryItem first = firstHistoryItem();
		press("right");
		press("ok");
		// OK on the first item opens detail page 4 with that item's sid and contentType as its
		// params.
		assertEquals(4, AppContext.getCurrentPageType());
		assertEquals(first.sid, AppContext.getPageParams().sid);
		assertEquals(first.contentType, AppContext.getPageParams().contentType);
	}

	@Test
	public void accountStripLogsInByQrCodeThenEditsReachTheServer() throws Exception {
		openHistory();
		// Two Up presses reach the account strip. Logged out, it asks for OK, and OK shows the QR
		// login.
		press("up");
		press("up");
		assertTrue(texts().contains("按确定键登录"));
		press("ok");
		assertTrue(texts().contains("请用手机扫码登录"));

		// Opening /scan with the session's connectId acts as the phone scan, and six settles let
		// the poll pick up the login.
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

		// logged in, a delete in edit mode reaches the account's history on the server
		press("down");
		press("down");
		HistoryItem first = firstHistoryItem();
		int count = ApiRequester.getInstance().getCachedPrograms().size();
		press("right");
		press("menu");
		press("ok");
		// Reloading from the server proves the delete reached the account: there is one item fewer
		// and none with the deleted sid.
		ApiRequester.getInstance().requestHistory(true, null);
		settle();
		assertEquals(count - 1, ApiRequester.getInstance().getCachedPrograms().size());
		for (Object item : ApiRequester.getInstance().getCachedPrograms()) {
			assertFalse(first.sid.equals(((HistoryItem) item).sid));
		}
	}

	@Test
	public void accountMenuSwitchesAccountsOpensSettingsAndDailySyncMergesDeviceRecords() throws Exception {
		openHistory();
		// A record added under the device's user id, not the account's, which the daily merge must
		// bring into the account later.
		new URL("http://localhost:" + PORT + "/history/add?uid=" + AppPreferences.getInstance().getUserId() + "&data="
				+ URLEncoder.encode("{\"sid\":\"tv_2-3\"}", "UTF-8")).openStream().close();
		press("up");
		press("up");
		press("ok");
		new URL("http://localhost:" + PORT + "/scan?connectId=" + ApiRequester.getInstance().getAccountDetail().connectId)
				.openStream().close();
		for (int i = 0; i < 6; i++) {
			settle();
		}
		String name = AccountManager.getInstance().getAccountInfo().name;

		// logged out with an account stored: OK shows the list, OK on the account switches to it
		AppPreferences.getInstance().setLoginAccountUid("");
		open(7);
		press("up");
		press("up");
		press("ok");
		assertTrue(texts().contains("新帐户") && texts().contains(name));
		press("ok");
		assertTrue(AccountManager.getInstance().isLoggedIn());
		assertFalse(texts().contains("新帐户"));

		// the next day's first visit merges the device's records into the account
		AppPreferences.getInstance().setEnterHistoryTime("");
		open(7);
		for (int i = 0; i < 12; i++) {
			settle();
		}
		HistoryItem merged = null;
		for (Object item : ApiRequester.getInstance().getCachedPrograms()) {
			merged = "tv_2-3".equals(((HistoryItem) item).sid) ? (HistoryItem) item : merged;
		}
		assertTrue(shows(merged.title));

		// logged in, OK opens the account settings page
		press("up");
		press("up");
		press("ok");
		assertEquals(39, AppContext.getCurrentPageType());
	}
}
