/*
 * Package-wide pixel sizes; rowHeight also spaces the episode rows vertically.
 */
package com.quadarix.baseView.play;

/** Sizes of the episode picker, in pixels of the 1280 x 720 screen. */
class ExhibitionDimens {
	static int viewWidth = 360;
	static int viewHeight = 720;
	static int listWidth = 360;
	static int listHeight = 720;
	static int rowHeight = 60;
}
