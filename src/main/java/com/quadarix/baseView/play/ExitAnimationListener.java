/*
 * Reacts only to the animation's end. The shadow is made visible before its alpha animation
 * starts, so the fade can be seen. Start and repeat do nothing.
 */
package com.quadarix.baseView.play;

import android.view.View;
import android.view.animation.Animation;

/** Shows the poster shadow again, fading in, once the focus frame has slid to its poster. */
class ExitAnimationListener implements Animation.AnimationListener {
	private final DetailExitView view;

	ExitAnimationListener(DetailExitView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.shadowView.setVisibility(View.VISIBLE);
		view.shadowView.startAnimation(view.alphaAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
