/*
 * Animation listener that calls the layout's clearWallAnimation when the animation it is attached
 * to ends; start and repeat events are ignored.
 */
package com.quadarix.baseView;

import android.view.animation.Animation;

/** End of the incoming wall's slide: the walls drop their slide animations. */
class PageAnimationListener implements Animation.AnimationListener {
	final ListPosterLayoutView view;

	PageAnimationListener(ListPosterLayoutView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearWallAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
