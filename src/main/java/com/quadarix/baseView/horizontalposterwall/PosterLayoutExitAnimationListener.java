/*
 * When the animation it listens to ends, it asks the HorizontalPosterLayoutView to refreshSelect;
 * the start and repeat callbacks do nothing.
 */
package com.quadarix.baseView.horizontalposterwall;

import android.view.animation.Animation;

class PosterLayoutExitAnimationListener implements Animation.AnimationListener {

    final HorizontalPosterLayoutView layoutView;

    PosterLayoutExitAnimationListener(HorizontalPosterLayoutView layout) {
        layoutView = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layoutView.refreshSelect();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
