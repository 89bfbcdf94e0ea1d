/*
 * Attached by ExtendedSubjectPresenter.moveFocus to the container scroll made when the selection
 * moves down. It clears the row being left as the scroll starts and, at the end, gives the target
 * row the presenter's focus as read then.
 */
package com.quadarix.subject;

import android.view.animation.Animation;

class ScrollUpListener implements android.view.animation.Animation.AnimationListener
{

    ScrollUpListener(ExtendedSubjectPresenter presenter, int i, ShortSubjectPosterView posterView)
    {
        owner = presenter;
        index = i;
        poster = posterView;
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

    @Override
    public void onAnimationStart(Animation animation)
    {
        ((ShortSubjectPosterView)owner.posterMap.get(Integer.valueOf(index))).setState(false);
    }

    final ExtendedSubjectPresenter owner;
    private final int index;
    private final ShortSubjectPosterView poster;
}
