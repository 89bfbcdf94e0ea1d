/*
 * When its delay expires, it sets the layout's isLostFocus and, if a pageListener is set, reports
 * onPageChange with code 2 and the current pageIndex.
 */
package com.quadarix.baseView.horizontalposterwall;

import com.quadarix.common.DelayCallback;

class PosterLayoutShowListener implements DelayCallback {

    final HorizontalPosterLayoutView layoutView;

    PosterLayoutShowListener(HorizontalPosterLayoutView view) {
        layoutView = view;
    }

    @Override
    public void onTimeout() {
        layoutView.isLostFocus = true;
        if (layoutView.pageListener != null)
            layoutView.pageListener.onPageChange(2, layoutView.pageIndex);
    }
}
