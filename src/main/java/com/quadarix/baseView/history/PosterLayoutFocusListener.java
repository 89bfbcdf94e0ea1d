/*
 * On timeout, sets focusLost on the owning layout and, if a page listener is set, calls
 * onPageChange with code 2 and the current pageIndex.
 */
package com.quadarix.baseView.history;

import com.quadarix.common.DelayCallback;

class PosterLayoutFocusListener
        implements DelayCallback{
    final HistorySubjectCollectPosterLayoutView view;

    PosterLayoutFocusListener(HistorySubjectCollectPosterLayoutView layoutView)
    {
        view = layoutView;
    }




    @Override
    public void onTimeout()
    {
        view.focusLost = true;

        if (view.pageListener != null)
            view.pageListener.onPageChange(2, view.pageIndex);
    }
}
