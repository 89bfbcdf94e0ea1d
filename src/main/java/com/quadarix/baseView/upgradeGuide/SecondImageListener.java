/*
 * Drives the second ImageGuide animation: its start advances the progress dots, and its end hides
 * the second image and tells the callback, if one is set, that the guide is over.
 */
package com.quadarix.baseView.upgradeGuide;

import android.view.View;
import android.view.animation.Animation;

class SecondImageListener implements Animation.AnimationListener {
    final ImageGuide guide;

    SecondImageListener(ImageGuide g) {
        guide=g;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        guide.secondImage.setVisibility(View.INVISIBLE);

        if(guide.callback!=null){
            guide.callback.onGuideEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        guide.dots.advance();
    }
}
