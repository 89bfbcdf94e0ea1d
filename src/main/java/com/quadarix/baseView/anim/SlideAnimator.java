/*
 * Moves a focus frame from its last recorded rectangle to a new one with a 200 ms linear
 * slide-and-scale, and stores the new rectangle on the shared AnimTarget for the next move. The
 * first move, or any move while the frame is not visible, falls back to
 * target.showWithoutAnimation.
 */
package com.quadarix.baseView.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.quadarix.helper.StatsReporter;

class SlideAnimator implements AnimCallback {
    final AnimTarget target;

    SlideAnimator(AnimTarget animTarget) {
        target = animTarget;
    }

    @Override
    public void moveAnimated(int width, int height, int left, int top) {
        // Stops any running slide so the new one starts from the stored geometry.
        target.focusView.clearAnimation();
        int oldLeft = target.lastX;
        int oldTop = target.lastY;
        float oldWidth = target.lastWidth;
        float oldHeight = target.lastHeight;
        target.lastX = left;
        target.lastY = top;
        target.lastWidth = width;
        target.lastHeight = height;
        target.focusView.bringToFront();
        target.indicatorView.setVisibility(View.INVISIBLE);
        if (target.focusView.getVisibility() == View.VISIBLE && oldWidth != 0) {
            // The set applies the translation before the scale, so the offset is divided by the
            // scale. For example, width 100 to 200 with left moving by 50 gives scalX 2 and transX
            // 25, which is scaled back to 50.
            float scalX = (float) width / (float) oldWidth;
            float scalY = (float) height / (float) oldHeight;
            float transX = (float) (left - oldLeft) / scalX;
            float transY = (float) (top - oldTop) / scalY;
            StatsReporter.logDebug("ANIMATION", "scalX = " + scalX + " ,scalY = " + scalY + " ,transX = " + transX + " ,transY = " + transY);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(new TranslateAnimation(0,0.0f,0,transX,0,0.0f,0,transY));
            // The scale pivots at the frame's top-left corner, so the translation moves exactly
            // that corner.
            animationSet.addAnimation(new ScaleAnimation(1.0f, scalX, 1.0f, scalY, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f));
            animationSet.setDuration(200);
            animationSet.setInterpolator(new LinearInterpolator());
            // Keeps the end transform after the run finishes.
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(target.animationListener);
            target.focusView.startAnimation(animationSet);
            return;
        }
        target.showWithoutAnimation();
    }

    @Override
    public void moveDirect(int width, int height, int left, int top) {
    }
}
