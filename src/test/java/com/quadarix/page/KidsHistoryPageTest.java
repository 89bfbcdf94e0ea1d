package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.MusicPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** The kids history page (page 50): history, kids collection and song tabs. */
public class KidsHistoryPageTest extends AppTestBase {

	private KidsHistoryPage openPage() {
		open(AppContext.PAGE_KIDS_HISTORY);
		KidsHistoryPage page = (KidsHistoryPage) AppContext.getCurrentPage();
		for (int i = 0; i < 10 && page.historyLayout.getVisibility() != View.VISIBLE; i++) {
			settle();
		}
		return page;
	}

	@Test
	public void tabsPlayASongDeleteInEditModeAndClearAll() {
		KidsHistoryPage page = openPage();
		assertTrue(texts().containsAll(Arrays.asList("观看历史", "少儿收藏", "儿歌收藏", "1/1页", "按‘菜单’键编辑历史")));
		assertEquals("kids_2-1", page.historyLayout.getSelectHistoryItem().sid);

		press("down");
		assertEquals("kids", page.currentTag);
		assertEquals("kids_1-3", page.historyLayout.getSelectHistoryItem().sid);

		press("down");
		assertEquals(View.VISIBLE, page.songLayout.getVisibility());
		assertEquals(3, page.songLayout.getVoiceExecList().size());
		press("right");
		ProgramItem3 song = page.songLayout.getSelectProgramItem();
		assertTrue(song.linkValue.startsWith("http://localhost:8765/files/song.wav"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.linkValue),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		press("ok");
		assertTrue(MusicPlayer.getInstance().player.isPlaying());

		// Menu: edit mode, OK deletes the song
		press("menu");
		press("ok");
		assertEquals(2, page.songLayout.getVoiceExecList().size());
		assertFalse(page.songLayout.getVoiceExecList().contains(song.title));
		// Back leaves edit mode with the focus on the song wall
		press("back");
		assertTrue(page.songLayout.getFocus());
		assertFalse(page.historyLayout.getFocus());

		// clear all on the history tab, after the confirm dialog
		press("left");
		press("up");
		press("up");
		assertEquals("history", page.currentTag);
		press("right");
		press("menu");
		press("up");
		press("right");
		press("ok");
		assertTrue(texts().contains("确定删除全部么？"));
		press("ok");
		assertTrue(texts().contains("还没有观看记录哦"));
		assertTrue(page.historyLayout.getVisibility() != View.VISIBLE);
	}
}
