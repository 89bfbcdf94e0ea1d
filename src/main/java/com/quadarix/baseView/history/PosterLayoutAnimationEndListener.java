/*
 * Runs when a layout animation ends and restores the owning layout's focus state. If the layout
 * still has focus, it sets focusLost, calls setListFocus(true) and shows the poster wall. It then
 * focuses the last wall item only when resetFocusSelect is set, and calls notifyFocusChanged.
 */
package com.quadarix.baseView.history;

import android.view.animation.Animation;

class PosterLayoutAnimationEndListener  implements
        Animation.AnimationListener{
    final HistorySubjectCollectPosterLayoutView view;

    PosterLayoutAnimationEndListener(HistorySubjectCollectPosterLayoutView layoutView)
    {
        view = layoutView;
    }



    @Override
    public void onAnimationEnd(Animation animation)
    {
        // If the layout lost focus during the animation, nothing is restored.
        if (view.hasFocus)
        {
            view.focusLost = true;
            view.setListFocus(true);


            view.setPosterWallVisible(true);



            if (view.resetFocusSelect)
                view.focusLastWallItem();
            view.notifyFocusChanged();
        }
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
