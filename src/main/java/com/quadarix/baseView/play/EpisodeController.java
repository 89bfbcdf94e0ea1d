/*
 * Acts as an ExhibitionView listener that draws an episode list into the view it is attached to.
 * onAttach must come before refresh, because refresh returns early without a view. refresh
 * rebuilds a title row and one text row per episode, then moves the focus to the playing episode.
 * Up and Down move the focus and return false at either end so the key can go elsewhere. OK makes
 * the focused row the playing one and reports its index.
 */
package com.quadarix.baseView.play;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.quadarix.live.support.ExhibitionListener;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.model.DoubanReviewList;

/**
 * The episode list of the picker: the season's title, then one row per episode of the current
 * season; Up/Down move the focus, OK hands the focused episode to the callback.
 */
public class EpisodeController implements ExhibitionListener {
	private final Context context;
	private final DoubanReviewList totalSeason;
	private final DoubanReviewList currentSeason;
	private final EpisodeCallback callback;
	private ExhibitionView exhibition;
	/**
	 * Starts empty so the key and edge methods work before the first refresh.
	 */
	private TextView[] rows = new TextView[0];
	private int focusIndex;
	/**
	 * Starts at 0 and only OK changes it; refresh brings the focus back to it.
	 */
	private int playingIndex;
	private boolean focused;

	public EpisodeController(Context context, DoubanReviewList totalSeason, DoubanReviewList currentSeason, EpisodeCallback callback) {
		this.context = context;
		this.totalSeason = totalSeason;
		this.currentSeason = currentSeason;
		this.callback = callback;
	}

	/** Rebuilds the rows and puts the focus on the playing episode. */
	public void refresh() {
		if (exhibition == null || currentSeason == null) {
			return;
		}
		exhibition.removeAllViews();
		TextView title = new TextView(context);
		// The total season's title is used when present; otherwise currentSeason.title.
		title.setText(totalSeason != null && totalSeason.title != null ? totalSeason.title : currentSeason.title);
		exhibition.addView(title, new AbsoluteLayout.LayoutParams(ExhibitionDimens.listWidth, ExhibitionDimens.rowHeight, 20, 0));
		rows = new TextView[currentSeason.items.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new TextView(context);
			rows[i].setText(String.valueOf(currentSeason.items.get(i)));
			// Row i sits one row below the title, at y = rowHeight * (i + 1). With 60 px rows,
			// episode 0 is at 60 and episode 2 at 180.
			exhibition.addView(rows[i], new AbsoluteLayout.LayoutParams(ExhibitionDimens.listWidth, ExhibitionDimens.rowHeight, 20, ExhibitionDimens.rowHeight * (i + 1)));
		}
		focusIndex = playingIndex;
		updateRows();
	}

	private void updateRows() {
		for (int i = 0; i < rows.length; i++) {
			// The focused row is white while the view has focus; otherwise the playing row is
			// amber and the rest are dimmed. Without focus, no row is white.
			rows[i].setTextColor(focused && i == focusIndex ? 0xFFFFFFFF : (i == playingIndex ? 0xFFFFA000 : 0x80EFEFEF));
		}
	}

	public boolean isFirstItem() {
		return focusIndex == 0;
	}

	public boolean isLastItem() {
		// With no rows this is false, since focusIndex 0 never equals -1.
		return focusIndex == rows.length - 1;
	}

	/** Moves the focus by change rows; false when that leaves the list. */
	public boolean selectEpisode(int change) {
		int next = focusIndex + change;
		// From focus 0, Up gives -1, so the method returns false without moving.
		if (next < 0 || next >= rows.length) {
			return false;
		}
		focusIndex = next;
		updateRows();
		return true;
	}

	public int getPlayingIndex() {
		return playingIndex;
	}

	@Override
	public void onAttach(ExhibitionView view, int width, int height, boolean hasFocus) {
		exhibition = view;
		focused = hasFocus;
	}

	@Override
	public void onDetach(ExhibitionView view) {
		view.removeAllViews();
	}

	@Override
	public void onFocusChanged(ExhibitionView view, boolean hasFocus) {
		focused = hasFocus;
		updateRows();
	}

	@Override
	public boolean onKeyEvent(ExhibitionView view, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				return selectEpisode(-1);
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return selectEpisode(1);
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// OK on an empty list is left unhandled.
				if (rows.length == 0) {
					return false;
				}
				playingIndex = focusIndex;
				updateRows();
				if (callback != null) {
					callback.onEpisodeSelected(playingIndex);
				}
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onSizeChanged(ExhibitionView view, int width, int height) {
	}
}
