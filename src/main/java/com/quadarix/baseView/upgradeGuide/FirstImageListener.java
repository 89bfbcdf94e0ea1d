/*
 * Drives the first ImageGuide animation: its start moves the progress dots forward one place, and
 * its end hides the first image.
 */
package com.quadarix.baseView.upgradeGuide;

import android.view.View;
import android.view.animation.Animation;

class FirstImageListener implements Animation.AnimationListener {
    final ImageGuide guide;

    FirstImageListener(ImageGuide g) {
        guide=g;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        guide.firstImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        guide.dots.advance();
    }
}
