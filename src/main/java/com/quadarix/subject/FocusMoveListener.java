/*
 * Finishes a frame slide started by ExtendedSubjectPresenter.moveFocus. When the slide starts it
 * clears the state of the row being left; when it ends it gives the target row the presenter's
 * focus and shows or hides the shadow and frame. Presenter fields are read as each callback fires,
 * so focus or selection changes made during the slide are taken into account.
 */
package com.quadarix.subject;

import android.view.View;
import android.view.animation.Animation;

class FocusMoveListener
    implements android.view.animation.Animation.AnimationListener
{

    FocusMoveListener(ExtendedSubjectPresenter presenter, int i, ShortSubjectPosterView posterView)
    {
        owner = presenter;
        index = i;
        poster = posterView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        poster.setState(owner.focused);
        if (owner.focused)
            if (owner.model.hasMore)
            {
                // If the selection has reached the more entry by then, the shadow and frame stay
                // hidden and key size() - 2, the last ordinary row, is cleared; with 3 items that
                // is key 2.
                if (owner.selectedIndex == owner.posterMap.size() - 1)
                {
                    owner.shadowView.setVisibility(View.INVISIBLE);
                    owner.focusView.setVisibility(View.INVISIBLE);
                    ((ShortSubjectPosterView)owner.posterMap.get(Integer.valueOf(owner.posterMap.size() - 2))).setState(false);
                } else
                {
                    owner.shadowView.setVisibility(View.VISIBLE);
                    owner.focusView.setVisibility(View.VISIBLE);
                }
            } else
            {
                owner.shadowView.setVisibility(View.VISIBLE);
                owner.focusView.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * index is the row being left; it is cleared as soon as the slide begins.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
        ((ShortSubjectPosterView)owner.posterMap.get(Integer.valueOf(index))).setState(false);
    }

    final ExtendedSubjectPresenter owner;
    private final int index;
    private final ShortSubjectPosterView poster;
}
