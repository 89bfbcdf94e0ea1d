/*
 * Holds the static state shared by MainActivity and all pages: the attached activity, a stack of
 * PageEntry records and the id of the page last left. jumpToPage and goBack move pages through
 * onStop and onDestroy, then onCreate and onResume via start. Getters such as getPageParams,
 * getSavedValue and hasSavedState always read the top entry. MainActivity must call attach before
 * any page opens. The view and background helpers dereference activity without a null check, so
 * they need it attached.
 */
package com.quadarix.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.quadarix.model.PageParams;
import com.quadarix.page.AccountSettingPage;
import com.quadarix.page.DetailPage;
import com.quadarix.page.HistoryPage;
import com.quadarix.page.HomePage;
import com.quadarix.page.KidsHistoryPage;
import com.quadarix.page.PlayerPage;
import com.quadarix.page.ProgramListPage;
import com.quadarix.page.SettingPage;
import com.quadarix.page.ShortVideoPage;
import com.quadarix.page.SubjectListPage;
import com.quadarix.page.SubjectPage;
import com.quadarix.page.UpdateGuidePage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static facade over the one launcher Activity, and the page router: creates the page for a page
 * id, runs its life cycle, keeps the back stack and each page's saved values for its return.
 * A page left for another one is stopped and destroyed; on return it is created again with its
 * saved values (hasSavedState() is then true).
 */
public class AppContext {
	/** Page id of the kids history page (no line of the code opens it by number). */
	public static final int PAGE_KIDS_HISTORY = 50;

	/**
	 * The host activity; null before attach and after detach.
	 */
	private static MainActivity activity;
	/**
	 * The last element is the current page. Only that entry holds a live page object, because
	 * covered entries have their page set to null.
	 */
	private static final ArrayList<PageEntry> stack = new ArrayList<PageEntry>();
	/**
	 * Id of the page most recently stopped by jumpToPage or goBack; -1 until then. attach does not
	 * reset it.
	 */
	private static int lastLeftId = -1;

	/**
	 * One back-stack record: the id and params needed to create the page again, the live page
	 * (null while covered), the return flag, and saved values that outlive the page object.
	 */
	static class PageEntry {
		int id;
		PageParams params;
		BaseActivity page;
		/**
		 * Set on return and never cleared, so from then on the entry reports saved state.
		 */
		boolean restored;
		HashMap<String, Object> values = new HashMap<String, Object>();
	}

	/**
	 * Drops the whole stack without calling onStop or onDestroy on any page still in it.
	 */
	static void attach(MainActivity a) {
		activity = a;
		stack.clear();
	}

	static void detach(MainActivity a) {
		// A stale activity's call after a newer attach is ignored.
		if (activity == a) {
			PageEntry top = top();
			if (top != null && top.page != null) {
				// Only the top page is live; the pages of covered entries were destroyed when they
				// were covered.
				top.page.onStop();
				top.page.onDestroy();
			}
			stack.clear();
			activity = null;
		}
	}

	/** Creates the page for a page id; null when the id has no page in the tree. */
	static BaseActivity createPage(int id, PageParams params) {
		switch (id) {
		case 0:
			return new HomePage();
		case 2:
			// Id 2 chooses by params.type. For example, "mv" gives ShortVideoPage, while "movie",
			// a null type or null params give ProgramListPage.
			if (params != null && params.type != null && (params.type.equals("hot") || params.type.equals("mv") || params.type.equals("xiqu"))) {
				return new ShortVideoPage();
			}
			return new ProgramListPage();
		case 4:
			return new DetailPage();
		case 7:
			return new HistoryPage();
		case 8:
			return new PlayerPage();
		case 10:
			return new SettingPage();
		case 15:
			return new SubjectPage();
		case 39:
			return new AccountSettingPage();
		case 43:
			return new UpdateGuidePage();
		case 44:
			return new SubjectListPage();
		case PAGE_KIDS_HISTORY:
			return new KidsHistoryPage();
		default:
			return null;
		}
	}

	private static PageEntry top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** Opens the page for the id over the current one; an id with no page leaves the current one. */
	public static void jumpToPage(int id, PageParams params) {
		// The page is created before the current one is stopped, so an unknown id leaves both the
		// stack and the current page untouched.
		BaseActivity page = createPage(id, params);
		if (page == null) {
			return;
		}
		PageEntry current = top();
		if (current != null && current.page != null) {
			lastLeftId = current.id;
			current.page.onStop();
			current.page.onDestroy();
			// The covered entry keeps its id, params and values; goBack later builds a new page
			// object from them.
			current.page = null;
		}
		PageEntry entry = new PageEntry();
		entry.id = id;
		entry.params = params;
		entry.page = page;
		// The entry is pushed before start, so the new page's onCreate already sees its own params
		// and values through the top-entry getters.
		stack.add(entry);
		start(entry);
	}

	/** Closes the current page and creates the previous one again; with no previous page the app ends. */
	public static void goBack() {
		PageEntry current = top();
		if (current == null) {
			return;
		}
		if (current.page != null) {
			current.page.onStop();
			current.page.onDestroy();
			current.page = null;
		}
		// Set before the previous page is created again, so its onCreate and onResume can ask
		// shouldRestoreLastPlayed which page they returned from.
		lastLeftId = current.id;
		stack.remove(stack.size() - 1);
		PageEntry previous = top();
		// Popping the last entry finishes the activity. The stack is then empty, and later calls
		// stop at the null check.
		if (previous == null) {
			if (activity != null) {
				activity.finish();
			}
			return;
		}
		// A fresh page object must rebuild its state from the entry's saved values, because the
		// old object was destroyed.
		previous.page = createPage(previous.id, previous.params);
		previous.restored = true;
		start(previous);
	}

	/**
	 * Clears the activity's pageReady and pageCreated before onCreate, so the new page never sees
	 * the previous page's flags. onResume then runs right after onCreate.
	 */
	private static void start(PageEntry entry) {
		if (activity != null) {
			activity.pageReady = false;
			activity.pageCreated = false;
		}
		entry.page.onCreate();
		entry.page.onResume();
	}

	public static MainActivity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return activity;
	}

	public static Resources getResources() {
		// These helpers throw NullPointerException when no activity is attached.
		return activity.getResources();
	}

	public static String getString(int resId) {
		return activity.getString(resId);
	}

	public static View findView(int id) {
		return activity.findViewById(id);
	}

	/** Shows the page's view tree in place of the previous page's. */
	public static void setContentView(View view) {
		activity.showPageView(view);
	}

	public static PageParams getPageParams() {
		PageEntry entry = top();
		// Null params are normal: MainActivity opens its first page with null.
		return entry == null ? null : entry.params;
	}

	public static BaseActivity getCurrentPage() {
		PageEntry entry = top();
		return entry == null ? null : entry.page;
	}

	public static int getCurrentPageType() {
		PageEntry entry = top();
		return entry == null ? -1 : entry.id;
	}

	public static void putSavedValue(String key, Object value) {
		// Values go to the top entry and survive its page object being destroyed when it is
		// covered. With an empty stack the value is dropped.
		PageEntry entry = top();
		if (entry != null) {
			entry.values.put(key, value);
		}
	}

	public static Object getSavedValue(String key) {
		PageEntry entry = top();
		return entry == null ? null : entry.values.get(key);
	}

	/** True while the current page is one that was created again on return to it. */
	public static boolean hasSavedState() {
		PageEntry entry = top();
		return entry != null && entry.restored;
	}

	/** True when the current page was returned to from the player page (8). */
	public static boolean shouldRestoreLastPlayed() {
		// For example, going back from the player (id 8) to a list page makes this true during
		// that list page's onCreate. A page reached with jumpToPage reads false because its entry
		// is not restored.
		return hasSavedState() && lastLeftId == 8;
	}

	/** Opens the page for the id once the current message is done, on the main thread. */
	public static void postPageMessage(final int id, final PageParams params) {
		// Posting defers the jump until the current message, such as a key dispatch into the page
		// being replaced, has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				jumpToPage(id, params);
			}
		});
	}

	public static void setPageBackground(Drawable drawable) {
		activity.backgroundView.setImageDrawable(drawable);
	}

	/** A colour resource as the page background. */
	public static void setPageBackground(int colorResId) {
		// The drawable is cleared first, since an image set earlier would be drawn over the
		// colour.
		activity.backgroundView.setImageDrawable(null);
		activity.backgroundView.setBackgroundColor(activity.getResources().getColor(colorResId));
	}

	public static ImageView getBackgroundView() {
		return activity.backgroundView;
	}

	/** Colours the shadow layer drawn between the background and the page. */
	public static void setShadowColor(int colorResId) {
		activity.shadowView.setBackgroundColor(activity.getResources().getColor(colorResId));
	}
}
