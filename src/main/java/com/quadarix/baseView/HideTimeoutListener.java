/*
 * Fires 15 s after restartHideTimer(true): cancels the hide timer, then hides the AnimationHelper
 * overlay shown after a download error.
 */
package com.quadarix.baseView;

import com.quadarix.common.DelayCallback;
import com.quadarix.helper.AnimationHelper;

class HideTimeoutListener implements DelayCallback {

    final HomeCategoryLayout owner;

    HideTimeoutListener(HomeCategoryLayout homecategorylayout) {
        super();
        owner = homecategorylayout;
    }

    @Override
    public void onTimeout() {
        owner.restartHideTimer(false);
        AnimationHelper.getInstance().hide();
    }
}
