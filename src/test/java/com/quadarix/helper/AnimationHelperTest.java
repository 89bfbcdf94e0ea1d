/*
 * Shows the AnimationHelper singleton dialog over page 10 and checks that it takes the keys while
 * it shows, reporting each choice to a DialogButtonListener. A toast is also shown, and it must
 * leave the keys to the page under it. The settle loop runs before any dialog is shown, so that
 * the start-up check cannot close it.
 */
package com.quadarix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.baseCtrl.DialogButtonListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The app's dialog takes the keys while it shows: Left/Right pick, OK presses, Back gives -1. */
public class AnimationHelperTest extends AppTestBase {
	/**
	 * Button indexes in the order onButtonClick is called, shared by both dialogs, so the final
	 * list records the whole sequence.
	 */
	private final List<Integer> pressed = new ArrayList<Integer>();
	private final DialogButtonListener listener = new DialogButtonListener() {
		@Override
		public void onButtonClick(int button) {
			pressed.add(button);
		}
	};

	@Test
	public void dialogButtonsAndBackReachTheListenerAndToastsLeaveTheKeysToThePage() {
		open(10);
		for (int i = 0; i < 4; i++) {
			settle(); // past the start's update check, whose prompt timeout closes any dialog
		}
		AnimationHelper dialog = AnimationHelper.getInstance();
		dialog.show("检测到新版本2.0", "", listener, 20);
		assertTrue(texts().contains("以后再说"));
		press("right");
		press("right");
		press("ok");
		dialog.show("升级到新版本2.0？", "", listener, 7);
		press("back");
		// After two Right presses, OK on the first dialog reports 1. Back on the second dialog
		// reports -1 and closes it without leaving page 10.
		assertEquals("[1, -1]", pressed.toString());
		assertFalse(dialog.isShowing());
		assertEquals(10, AppContext.getCurrentPageType());

		// A toast does not hold the keys, so Right and OK reach the settings grid and open page
		// 39.
		dialog.showToast("已登录", "", null, 0);
		press("right");
		press("ok"); // the settings grid takes them: 系统设置 opens page 39
		assertEquals(39, AppContext.getCurrentPageType());
	}
}
