/*
 * Attached by ExtendedSubjectPresenter.moveFocus to the container scroll made when the selection
 * moves up. It clears the state of the row being left as the scroll starts, and when the scroll
 * ends it sets the target row to the presenter's focus at that moment.
 */
package com.quadarix.subject;

import android.view.animation.Animation;

class ScrollDownListener
    implements android.view.animation.Animation.AnimationListener
{

    ScrollDownListener(ExtendedSubjectPresenter presenter, int i, ShortSubjectPosterView posterView)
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
