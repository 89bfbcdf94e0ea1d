/*
 * Holds the focus view, its indicator and the frame they were last placed at. The animation
 * listener puts the view back at that frame when an animation ends. Callers must record lastX,
 * lastY, lastWidth and lastHeight before they animate or show the view, since showWithoutAnimation
 * reads only those fields.
 */
package com.quadarix.baseView.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

/**
 * The focus frame a SlideAnimator moves, in an AbsoluteLayout: its view, the indicator hidden while
 * it moves, and its last frame (position lastX/lastY, size lastWidth/lastHeight).
 */
class AnimTarget {
    final View focusView;
    final View indicatorView;
    /**
     * Position and size in AbsoluteLayout pixels, written by the animator and read by
     * showWithoutAnimation.
     */
    int lastX;
    int lastY;
    int lastWidth;
    int lastHeight;
    final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The animation is cleared first, so its end transform is not drawn on top of the new
            // layout position.
            focusView.clearAnimation();
            // The frame and indicator are then shown at the recorded frame, which is where the
            // animation ended.
            showWithoutAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    AnimTarget(View focusView, View indicatorView) {
        this.focusView = focusView;
        this.indicatorView = indicatorView;
    }

    /** Puts the frame at the last recorded position and size and shows it with its indicator. */
    void showWithoutAnimation() {
        // New AbsoluteLayout params with width, height, x and y; the parent must be an
        // AbsoluteLayout for these to take effect.
        focusView.setLayoutParams(new AbsoluteLayout.LayoutParams(lastWidth, lastHeight, lastX, lastY));
        focusView.setVisibility(View.VISIBLE);
        indicatorView.setVisibility(View.VISIBLE);
    }
}
