/*
 * When an animation ends, calls showSelectFocus on the owning layout; the start and repeat
 * callbacks do nothing.
 */
package com.quadarix.baseView.history;

import android.view.animation.Animation;

class PosterLayoutAnimationListener implements  Animation.AnimationListener{
    final HistorySubjectCollectPosterLayoutView view;

    PosterLayoutAnimationListener(HistorySubjectCollectPosterLayoutView layoutView)
    {
        view = layoutView;
    }



    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.showSelectFocus();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
