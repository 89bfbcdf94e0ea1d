/*
 * Checks home page 0. Its category strip must open the history, list, short-video, settings and
 * subject pages. The kids subpackage download is followed through its ResourceStore state (3 after
 * a failed or rejected download, 2 after a good one) and the addon path stored in AppPreferences.
 * Strip checks go through waitForStrip, also after each back(), and download checks go through
 * waitForKids.
 */
package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.baseView.HomeCategoryLayout;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.ResourceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Page 0: the category strip opens the pages; the kids subpackage downloads and retries. */
public class HomePageTest extends AppTestBase {

	/** Back to the home page, once its strip shows again. */
	private void back() {
		AppContext.goBack();
		waitForStrip();
	}

	private void waitForStrip() {
		for (int i = 0; i < 20 && find(activity.getWindow().getDecorView(), HomeCategoryLayout.class) == null; i++) {
			settle(); // the strip shows once the app settings arrived
		}
	}

	@Test
	public void stripMovesAndOkOpensEachKindOfPage() {
		open(0);
		waitForStrip();
		assertEquals("HomePage", AppContext.getCurrentPage().getClass().getSimpleName());
		press("down"); // the first key expands the strip, with the focus on 历史
		press("ok");
		assertEquals(7, AppContext.getCurrentPageType());
		back();
		// Focus comes back on the item last opened, so positions add up: one Right from 历史 reaches
		// 电影, and two more reach 资讯.
		press("right");
		press("ok"); // 电影, back on its icon
		assertEquals(2, AppContext.getCurrentPageType());
		// The params carry the category: type movie for the list page here, sid subject for page
		// 44 below.
		assertEquals("movie", AppContext.getPageParams().type);
		assertEquals("ProgramListPage", AppContext.getCurrentPage().getClass().getSimpleName());
		back();
		press("right");
		press("right");
		press("ok"); // 资讯: a short-video category
		assertEquals("ShortVideoPage", AppContext.getCurrentPage().getClass().getSimpleName());
		back();
		for (int i = 0; i < 5; i++) {
			press("left"); // to 搜索, then around to the last one, 设置
		}
		press("ok");
		assertEquals(10, AppContext.getCurrentPageType());
		back();
		press("left");
		press("left");
		press("ok"); // 专题
		assertEquals(44, AppContext.getCurrentPageType());
		assertEquals("subject", AppContext.getPageParams().sid);
	}

	@Test
	public void kidsDownloadThatFailedRunsAgainOnOkToTheEnd() {
		File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "subpackage/kids.zip");
		assertTrue(target.mkdirs()); // a folder where the file goes: the download at the start fails
		AppPreferences.getInstance().setAddon("kids", ""); // (the singleton may keep an earlier test's)
		open(0);
		// The start-up download fails on the folder, which leaves state 3 and an empty addon path.
		waitForKids(3);
		assertEquals(3, ResourceStore.getInstance().getState("kids"));
		assertEquals("", AppPreferences.getInstance().getAddon("kids"));
		target.delete(); // (a failed download deletes what it wrote, here the folder)

		// Down then five Right presses put the focus on 少儿. OK there starts the download again,
		// and it runs to state 2.
		press("down");
		for (int i = 0; i < 5; i++) {
			press("right"); // to 少儿
		}
		press("ok");
		waitForKids(2);
		settle();
		assertEquals(2, ResourceStore.getInstance().getState("kids"));
		assertEquals(2, AppPreferences.getInstance().getDownloadStatusKids());
		// A finished download stores its path, writes as many bytes as the served file, closes any
		// dialog, and leaves the progress at 100 on page 0.
		assertTrue(AppPreferences.getInstance().getAddon("kids").endsWith("/files/kids.pkg"));
		assertEquals(new File("stubs/data/files/kids.pkg").length(), target.length());
		assertFalse(AnimationHelper.getInstance().isShowing());
		assertEquals(100, findProgress().getProgress());
		assertEquals(0, AppContext.getCurrentPageType());
	}

	@Test
	public void kidsDownloadWhoseMd5DoesNotMatchIsDeletedAndNotInstalled() {
		open(0);
		waitForKids(2);
		File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "subpackage/kids.zip");
		String url = "http://localhost:" + PORT + "/files/kids.pkg";
		// The addon path is cleared so that the result shows whether this second download installs
		// anything.
		AppPreferences.getInstance().setAddon("kids", "");
		// The expected checksum "0" cannot match the file, so the download ends in state 3 with
		// the file deleted and no addon set.
		com.quadarix.common.ResourceDownloader.download(url,
				new com.quadarix.helper.SubpackageDownloadTask("kids", url, "0", target.getPath()), target.getPath(), "0");
		waitForKids(3);
		assertEquals(3, ResourceStore.getInstance().getState("kids"));
		assertFalse(target.exists());
		assertEquals("", AppPreferences.getInstance().getAddon("kids"));
	}

	/** Lets the replies and the download run until the kids state is reached, for up to 10 s. */
	private void waitForKids(int state) {
		for (int i = 0; i < 20 && ResourceStore.getInstance().getState("kids") != state; i++) {
			settle();
		}
	}

	private ProgressBar findProgress() {
		return (ProgressBar) find(activity.getWindow().getDecorView(), ProgressBar.class);
	}

	/**
	 * Depth-first search of the view tree, the root included, that returns the first view of the
	 * given type or null.
	 */
	private static android.view.View find(android.view.View view, Class type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
