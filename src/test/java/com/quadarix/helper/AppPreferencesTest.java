/*
 * Tests the AppPreferences store and the AccountManager flows built on it, then the history and
 * collection lists kept in preferences files. The QR test is one chain over shared state: the
 * session polls every 2 s, fetching the QR URL acts as the scan, and each later step (renewal,
 * rejected login, switch) reuses the account that logged in. result is set to -1 before each wait,
 * so waitForResult can tell a real reply, including 0, from no reply.
 */
package com.quadarix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import com.quadarix.account.AccountInfo;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.account.manager.ActionCallback;
import com.quadarix.account.manager.LoginCallback;
import com.quadarix.app.AppTestBase;
import com.quadarix.baseView.account.AccountQRCodeView;
import com.quadarix.baseView.account.LoginStateCallback;
import com.quadarix.common.HistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The local store and the accounts that the history page's account strip and lists rest on. */
public class AppPreferencesTest extends AppTestBase {
	private AppPreferences prefs;
	private final int[] result = { 0 };

	@Before
	public void setUp() {
		startServer();
		prefs = AppPreferences.getInstance();
		prefs.init(RuntimeEnvironment.getApplication());
		prefs.initDomainMap();
	}

	/** Lets the QR session's 2 s polls run until a result came (or about 10 s). */
	private void waitForResult() {
		// Five rounds of a 2 s looper advance plus a settle give about 10 s. The loop stops as
		// soon as result leaves -1.
		for (int i = 0; i < 5 && result[0] == -1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
			settle();
		}
	}

	@Test
	public void qrLoginStoresTheAccountAndOnlyAccountsWithATokenCanBeSwitchedTo() throws Exception {
		AccountQRCodeView view = new AccountQRCodeView(RuntimeEnvironment.getApplication());
		AccountManager.getInstance().loadQRCode(view, null, "login", "", "", new LoginStateCallback() {
			@Override
			public void onLoginResult(int state) {
				result[0] = state;
			}

			@Override
			public void onAccountCancel() {
			}
		});
		// Waits up to 20 settles for the QR image, so the session has its code and URL before the
		// polling is checked.
		for (int i = 0; i < 20 && view.getImageView().getDrawable() == null; i++) {
			settle();
		}
		// With -1 set, one 2 s poll that leaves it unchanged shows that an unscanned code reports
		// nothing.
		result[0] = -1;
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		settle();
		assertEquals("not scanned yet", -1, result[0]);
		assertFalse(prefs.isAccountLogin());

		// Fetching qrUrl acts as the scan. The next poll reports 200, and the account becomes the
		// login account and the only stored one.
		new URL(ApiRequester.getInstance().getAccountDetail().qrUrl).openStream().close();
		waitForResult();
		assertEquals(200, result[0]);
		assertTrue(prefs.isAccountLogin());
		AccountInfo account = AccountManager.getInstance().getAccountInfo();
		assertEquals(account.accountId, prefs.getLoginAccountUid());
		assertEquals(1, prefs.getAccountList().size());

		String oldToken = account.token;
		result[0] = -1;
		// refreshAccount reports 0 on renewal, and the token it leaves differs from the old one.
		AccountManager.getInstance().refreshAccount(new ActionCallback() {
			@Override
			public void onAction(int action) {
				result[0] = action;
			}
		});
		waitForResult();
		assertEquals("renewed", 0, result[0]);
		assertNotEquals(oldToken, AccountManager.getInstance().getAccountInfo().token);

		AccountInfo stale = new AccountInfo();
		stale.accountId = "stale";
		result[0] = -1;
		// This account has an id but no token. The server rejects it with 1, and switchAccount
		// then leaves the logged-in uid unchanged.
		AccountManager.getInstance().login(stale, new LoginCallback() {
			@Override
			public void onLoginFinished(int status) {
				result[0] = status;
			}
		}, false, true);
		waitForResult();
		assertEquals("the server knows no such account", 1, result[0]);
		AccountManager.switchAccount(stale, null);
		assertEquals("an account without a token is not switched to", account.accountId, prefs.getLoginAccountUid());
	}

	@Test
	public void historyAndCollectionSurviveANewStoreAndSplitByTab() {
		HistoryItem watched = new HistoryItem();
		watched.sid = "h1";
		watched.title = "Watched";
		prefs.saveHistoryItemAndSync(watched, false);

		ArrayList collect = new ArrayList();
		String[][] entries = { { "m1", "movie" }, { "s1", "subject" }, { "k1", "kids" } };
		for (String[] entry : entries) {
			HistoryItem item = new HistoryItem();
			item.sid = entry[0];
			item.contentType = entry[1];
			collect.add(item);
		}
		// Three entries of types movie, subject and kids are stored together under collectData.
		// getCollectList splits them by tab after the store is read back.
		prefs.saveLocalList("collectData", collect);

		// A new context object gives new stores that read the preferences files back.
		prefs.init(new ContextWrapper(RuntimeEnvironment.getApplication()));
		ArrayList history = prefs.getHistoryList();
		assertEquals(1, history.size());
		assertEquals("Watched", ((HistoryItem) history.get(0)).title);
		// collection holds the two entries that are not subjects, movie and kids, while
		// collectionSubject holds only s1.
		assertEquals(2, prefs.getCollectList("collection").size());
		assertEquals("s1", ((HistoryItem) prefs.getCollectList("collectionSubject").get(0)).sid);

		// Removing the kids entry empties the kids list and drops collection from 2 to 1, because
		// that entry was counted in both lists.
		prefs.removeLocalEntry("kids");
		assertEquals(0, prefs.getCollectList("kids").size());
		assertEquals(1, prefs.getCollectList("collection").size());
	}
}
