/*
 * Plain holder of public poster-layout sizes and an enabled flag, with no logic.
 */
package com.quadarix.baseCtrl.support;

/** Sizes of a poster layout. */
public class PosterLayoutConfig {
	public boolean enabled;
	public int offsetX;
	public int offsetY;
	public int padX;
	public int padY;
	public int gap;
	public int boxWidth;
	public int boxHeight;
	public int itemWidth;
	public int itemHeight;
}
