/*
 * On timeout, sets the owning layout's pageSwitchState back to 0.
 */
package com.quadarix.baseView.history;

import com.quadarix.common.DelayCallback;

class PosterLayoutResetListener
        implements DelayCallback{
    final HistorySubjectCollectPosterLayoutView view;

    PosterLayoutResetListener(HistorySubjectCollectPosterLayoutView layoutView)
    {
        view = layoutView;
    }




    @Override
    public void onTimeout()
    {
        view.pageSwitchState = 0;
    }
}
