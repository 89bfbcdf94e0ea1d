/*
 * When its delay expires, it sets the layout's switchState back to 0.
 */
package com.quadarix.baseView.horizontalposterwall;

import com.quadarix.common.DelayCallback;

class PosterLayoutResetListener implements DelayCallback {
    final HorizontalPosterLayoutView layoutView;

    PosterLayoutResetListener(HorizontalPosterLayoutView layout) {
        layoutView = layout;
    }

    @Override
    public void onTimeout() {
        layoutView.switchState = 0;
    }
}
