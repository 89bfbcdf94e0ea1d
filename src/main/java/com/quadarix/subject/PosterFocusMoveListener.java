/*
 * Animation listener attached to a slide of SubjectPresenter. At the start it clears the state of
 * the poster held in the presenter's posterMap under the given index; at the end it gives the
 * passed poster the presenter's focused flag, read when the animation ends.
 */
package com.quadarix.subject;

import android.view.animation.Animation;

import com.quadarix.baseCtrl.PosterItemView;

/**
 * Runs with a scroll or focus-frame slide of SubjectPresenter: the previous row loses its state at
 * the start, the new poster gets the current focus at the end.
 */
class PosterFocusMoveListener implements Animation.AnimationListener
{

    PosterFocusMoveListener(SubjectPresenter presenter, int i, PosterItemView posterItemView)
    {
        owner = presenter;
        index = i;
        poster = posterItemView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        poster.setState(owner.focused);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * The index is looked up in posterMap when the animation starts, so the presenter must still
     * hold a poster under it at that moment.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
        ((PosterItemView)owner.posterMap.get(Integer.valueOf(index))).setState(false);
    }

    private final SubjectPresenter owner;
    private final int index;
    private final PosterItemView poster;
}
