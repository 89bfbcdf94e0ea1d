/*
 * When the animation it listens to ends and the layout has focus, it sets isLostFocus, turns list
 * focus and focus visibility back on, reselects the last item if resetFocusSelect is set, and then
 * notifies a focus change.
 */
package com.quadarix.baseView.horizontalposterwall;

import android.view.animation.Animation;

class PosterLayoutEnterAnimationListener implements Animation.AnimationListener {

    final HorizontalPosterLayoutView layoutView;

    PosterLayoutEnterAnimationListener(HorizontalPosterLayoutView layout) {
        layoutView = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layoutView.hasFocus) {
            layoutView.isLostFocus = true;
            layoutView.setListFocus(true);
            layoutView.setFocusVisible(true);
            if (layoutView.resetFocusSelect)
                layoutView.focusLastItem();
            layoutView.notifyFocusChanged();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
