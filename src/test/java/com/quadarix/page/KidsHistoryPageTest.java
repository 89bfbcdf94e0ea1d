package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.MusicPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** The kids history page (page 50): history, kids collection and song tabs. */
public class KidsHistoryPageTest extends AppTestBase {

	private KidsHistoryPage openPage() {
		open(AppContext.PAGE_KIDS_HISTORY);
		settle();
		return (KidsHistoryPage) AppContext.getCurrentPage();
	}

	@Test
	public void tabsListTheirItemsAndOkPlaysASong() {
		KidsHistoryPage page = openPage();
		assertTrue(texts().containsAll(Arrays.asList("观看历史", "少儿收藏", "儿歌收藏", "1/1页")));
		assertEquals("kids_2-1", page.historyLayout.getSelectHistoryItem().sid);

		press("down");
		settle();
		assertEquals("kids", page.currentTag);
		assertEquals("kids_1-3", page.historyLayout.getSelectHistoryItem().sid);

		press("down");
		settle();
		assertEquals(View.VISIBLE, page.songLayout.getVisibility());
		assertEquals(3, page.songLayout.getVoiceExecList().size());
		press("right");
		ProgramItem3 song = page.songLayout.getSelectProgramItem();
		assertTrue(song.linkValue.startsWith("http://localhost:8765/files/song.wav"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.linkValue),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		press("ok");
		assertTrue(MusicPlayer.getInstance().player.isPlaying());
	}

	@Test
	public void menuEditDeletesASongAndClearAllEmptiesTheHistory() {
		KidsHistoryPage page = openPage();
		press("down");
		press("down");
		settle();
		press("right");
		String deleted = page.songLayout.getSelectProgramItem().sid;
		press("menu");
		press("ok");
		settle();
		assertEquals(2, page.songLayout.getVoiceExecList().size());
		assertFalse(page.songLayout.getVoiceExecList().contains(deleted));
		press("menu");

		press("left");
		press("up");
		press("up");
		settle();
		assertEquals("history", page.currentTag);
		press("right");
		press("menu");
		press("up");
		press("right");
		press("ok");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		findButton(dialog.getWindow().getDecorView(), "确定").performClick();
		settle();
		assertTrue(texts().contains("还没有观看记录哦"));
		assertTrue(page.historyLayout.getVisibility() != View.VISIBLE);
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
