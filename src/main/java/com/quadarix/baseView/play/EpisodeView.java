/*
 * Hosts a full-size ExhibitionView on an episode-switch background. setEpisodes wires it to an
 * EpisodeController built from two DoubanReviewList seasons and a callback. Every key goes
 * straight to the exhibition. Query methods forward to the controller and return false or 0 until
 * setEpisodes has run, and showing the view again resumes the exhibition and refreshes the
 * controller.
 */
package com.quadarix.baseView.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.moons.tether.wifi.R;
import com.quadarix.model.DoubanReviewList;
import com.quadarix.live.support.ExhibitionView;

public class EpisodeView extends AbsoluteLayout {

	private int width, height, exhibitWidth, exhibitHeight;
	private ExhibitionView exhibition;
	private EpisodeController controller;

	public EpisodeView(Context context) {
		super(context);
		init();
	}

	public EpisodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EpisodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		loadDimens();
		Context context = getContext();
		setBackgroundResource(R.drawable.bg_change_episode);
		exhibition = new ExhibitionView(context);
		addView(exhibition, new AbsoluteLayout.LayoutParams(exhibitWidth, exhibitHeight, 0, 0));
	}

	/**
	 * Sizes come from ExhibitionDimens; width and height fix the measured size in onMeasure.
	 */
	private void loadDimens() {
		width = ExhibitionDimens.viewWidth;
		height = ExhibitionDimens.viewHeight;
		exhibitWidth = ExhibitionDimens.listWidth;
		exhibitHeight = ExhibitionDimens.listHeight;
	}

	public void setEpisodes(DoubanReviewList totalSeason, DoubanReviewList currentSeason, EpisodeCallback callback) {
		// Each call replaces the previous controller, and the exhibition is resumed and refreshed
		// at once.
		controller = new EpisodeController(getContext(), totalSeason, currentSeason, callback);
		exhibition.setExhibitionListener(controller);
		exhibition.setState(true);
		controller.refresh();
	}

	public boolean isFirstItem() {
		return controller != null ? controller.isFirstItem() : false;
	}

	public boolean selectEpisode(int change) {
		return controller != null ? controller.selectEpisode(change) : false;
	}

	public boolean isLastItem() {
		return controller != null ? controller.isLastItem() : false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ke) {
		// Every key goes to the exhibition, skipping this layout's usual dispatch.
		return exhibition.dispatchKeyEvent(ke);
	}

	public EpisodeController getListener() {
		return controller;
	}

	public int getPlayingIndex() {
		return controller != null ? controller.getPlayingIndex() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides the measured size with the fixed dimensions, whatever the parent's specs.
		setMeasuredDimension(width, height);
	}

	public void setState(boolean resume) {
		exhibition.setState(resume);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only becoming VISIBLE, after setEpisodes, resumes the exhibition and refreshes the
		// controller.
		if (visibility == View.VISIBLE && controller != null) {
			exhibition.setState(true);
			controller.refresh();
		}
	}

}
