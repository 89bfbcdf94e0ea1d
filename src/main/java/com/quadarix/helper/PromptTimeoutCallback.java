/*
 * Closes a finished check 1 s after its result. It cancels its own timer, hides the dialog on
 * screen and clears checking, so the 20 s watchdog in RecheckCallback then does nothing.
 */
package com.quadarix.helper;

import com.quadarix.common.DelayCallback;

/**
 * Called when prompt times out.
 *
 */
class PromptTimeoutCallback implements DelayCallback {

    final AppUpdateHelper helper;

    PromptTimeoutCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTimeout() {
        helper.schedulePromptTimeout(false);

        AnimationHelper.getInstance().hide();

        helper.checking = false;
    }

}
