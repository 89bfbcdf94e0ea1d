/*
 * Playback page that shows the playing program and episode as text. onCreate normalizes the page
 * params and builds a black FrameLayout holding the text, an exit view and a right-docked episode
 * view. It then plays episode 0 and requests related programs. The exit and episode views call
 * back into play, goBack or the rating reports, and dispatchKeyEvent routes keys to whichever
 * overlay is visible.
 */
package com.quadarix.page;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseView.play.DetailExitListener;
import com.quadarix.baseView.play.DetailExitView;
import com.quadarix.baseView.play.EpisodeCallback;
import com.quadarix.baseView.play.EpisodeView;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;
import com.quadarix.listener.DetailItemClickListener;
import com.quadarix.model.DoubanReviewList;
import com.quadarix.model.PageParams;

import java.util.List;

/**
 * Page 8, a stand-in for video playback: it decodes nothing and shows what would play. Back shows
 * the exit screen (exit, next, praise / tread, recommended posters, QR code), Menu the episodes.
 */
public class PlayerPage extends BaseActivity {
	/**
	 * Never null after onCreate; its sid is taken from programId when it is missing.
	 */
	private PageParams params;
	private TextView playingText;
	private DetailExitView exitView;
	private EpisodeView episodeView;
	/**
	 * Null until the relevance reply arrives, and it stays null unless that reply's result is 2.
	 * showExit and posterListener read it.
	 */
	private List recommends;
	/**
	 * episode is the 0-based index now playing; episodeCount is at least 1.
	 */
	private int episode;
	private int episodeCount;

	@Override
	public void onCreate() {
		params = AppContext.getPageParams();
		if (params == null) {
			params = new PageParams();
		}
		if (params.sid == null) {
			// the short-video lists name the program as programId
			params.sid = params.programId;
		}
		try {
			// params.episode holds the count as text. "12" gives 12, while "0" or a negative
			// number gives 1. Null or non-numeric text throws NumberFormatException, which also
			// gives 1.
			episodeCount = Math.max(1, Integer.parseInt(params.episode));
		} catch (NumberFormatException e) {
			episodeCount = 1;
		}
		FrameLayout root = new FrameLayout(AppContext.getContext());
		root.setBackgroundColor(0xFF000000);
		playingText = new TextView(AppContext.getContext());
		playingText.setGravity(Gravity.CENTER);
		playingText.setTextColor(0xFFEFEFEF);
		root.addView(playingText, new FrameLayout.LayoutParams(-1, -1));
		exitView = new DetailExitView(AppContext.getContext());
		exitView.setVisibility(View.GONE);
		root.addView(exitView, new FrameLayout.LayoutParams(-1, -1));
		episodeView = new EpisodeView(AppContext.getContext());
		episodeView.setVisibility(View.GONE);
		// -2 wraps the content width and -1 fills the height; Gravity.RIGHT docks the episode list
		// on the right edge.
		root.addView(episodeView, new FrameLayout.LayoutParams(-2, -1, Gravity.RIGHT));
		AppContext.setContentView(root);
		exitView.setListener(exitListener);
		exitView.setOnItemClickListener(posterListener);
		// Playback of the first episode is reported before the relevance request is even sent.
		play(0);
		ApiRequester.getInstance().requestProgramRelevance(params.sid, new DataLoadCallback() {
			@Override
			public void onResult(int result) {
				recommends = result == 2 ? ApiRequester.getInstance().getRelevanceList() : null;
			}
		});
	}

	private void play(int index) {
		episode = index;
		// The episode number is appended only for multi-episode programs; index 0 shows as episode
		// 1.
		playingText.setText("正在播放：" + params.title + (episodeCount > 1 ? " 第" + (index + 1) + "集" : ""));
		// The play report also carries the 1-based episode number as a string.
		StatsReporter.getInstance().reportVodPlay(params.sid, params.title, String.valueOf(index + 1), 0);
	}

	private void showExit() {
		// The first show flag is true only when recommendations arrived and the list is not empty.
		boolean showPraise = recommends != null && !recommends.isEmpty();
		exitView.resetState();
		// The second flag marks the last episode: with episodeCount 3 it is true from index 2. The
		// last argument joins the vod domain with the program's sid.
		exitView.show(showPraise, episode >= episodeCount - 1, -1, AppPreferences.getInstance().getDomainUrl("vod") + "/program?sid=" + params.sid);
		exitView.setData(recommends);
		exitView.setVisibility(View.VISIBLE);
	}

	private void showEpisodes() {
		// The episode list is built as a DoubanReviewList with the title and one label per
		// episode, from 1 to episodeCount. The same object is passed twice to setEpisodes.
		DoubanReviewList season = new DoubanReviewList();
		season.title = params.title;
		for (int i = 1; i <= episodeCount; i++) {
			season.items.add("第" + i + "集");
		}
		episodeView.setVisibility(View.VISIBLE);
		episodeView.setEpisodes(season, season, new EpisodeCallback() {
			@Override
			public void onEpisodeSelected(int index) {
				// The list is hidden before play, so the new episode text is visible.
				episodeView.setVisibility(View.GONE);
				play(index);
			}
		});
	}

	private final DetailExitListener exitListener = new DetailExitListener() {
		@Override
		public void onExit() {
			AppContext.goBack();
		}

		@Override
		public void onNext() {
			exitView.setVisibility(View.GONE);
			play(episode + 1);
		}

		@Override
		public void onPraise() {
			// Praise also sends requestExtend with 1 to the server, while tread is only reported
			// to the statistics.
			ApiRequester.getInstance().requestExtend(params.sid, 1, null);
			StatsReporter.getInstance().reportEvaluate(params.sid, params.title, 0);
		}

		@Override
		public void onTread() {
			StatsReporter.getInstance().reportEvaluate(params.sid, params.title, 1);
		}
	};

	private final DetailItemClickListener posterListener = new DetailItemClickListener() {
		@Override
		public void onItemClick(int area, int index) {
			// index is the poster's position in recommends. The chosen program opens in a new page
			// 8, with contentType passed on as a string.
			ProgramItem3 item = (ProgramItem3) recommends.get(index);
			PageParams next = new PageParams();
			next.sid = item.sid;
			next.title = item.title;
			next.contentType = String.valueOf(item.contentType);
			AppContext.jumpToPage(8, next);
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		// The episode view is checked before the exit view. Back or Menu closes the episode list,
		// while only Back closes the exit view. Every other key goes to the open overlay.
		if (episodeView.getVisibility() == View.VISIBLE) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				if (down) {
					episodeView.setVisibility(View.GONE);
				}
				return true;
			}
			return episodeView.dispatchKeyEvent(event);
		}
		if (exitView.getVisibility() == View.VISIBLE) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (down) {
					exitView.setVisibility(View.GONE);
				}
				return true;
			}
			return exitView.dispatchKeyEvent(event);
		}
		// With no overlay open, Back down shows the exit screen instead of leaving and Menu down
		// opens the episode list. Other keys are not consumed.
		if (down && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExit();
			return true;
		}
		if (down && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			showEpisodes();
			return true;
		}
		return false;
	}
}
