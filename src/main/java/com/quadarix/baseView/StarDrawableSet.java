/*
 * Holds what StarRatingView needs to draw one star bar: three drawable ids and the star size and
 * gap.
 */
package com.quadarix.baseView;

/** Drawable ids and spacing of a star rating bar. */
public class StarDrawableSet {
	public final int fullId;
	public final int halfId;
	public final int emptyId;
	/**
	 * StarRatingView uses padX and padY as each star's width and height, not as margins.
	 */
	public int padX;
	public int padY;
	/**
	 * Gap between two stars; the next star starts at padX + spacing.
	 */
	public int spacing;

	public StarDrawableSet(int fullId, int halfId, int emptyId) {
		this.fullId = fullId;
		this.halfId = halfId;
		this.emptyId = emptyId;
	}

	public void setPadding(int x, int y) {
		padX = x;
		padY = y;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
}
