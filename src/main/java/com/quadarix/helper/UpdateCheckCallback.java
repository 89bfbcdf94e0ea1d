/*
 * Handles a retry tick for a deferred prompt. When the page allows it, the handler cancels
 * checkTimer and shows the prompt. Otherwise it only logs the current time and leaves the timer
 * armed.
 */
package com.quadarix.helper;

import com.quadarix.common.DelayCallback;

/**
 * Used to re-check update.
 *
 */
class UpdateCheckCallback implements DelayCallback {

    final AppUpdateHelper helper;

    UpdateCheckCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTimeout() {
        if (helper.canShowUpdatePrompt()) {
            if (helper.checkTimer != null) {
                helper.checkTimer.cancel();

                StatsReporter.logDebug("updateChecker", "start update");
            }
            helper.showUpdatePrompt();
        } else {
            StatsReporter.logDebug("updateChecker", "wait update at " + com.belravex.api.ApiFactory.getTimeService().getCurrentTime());
        }
    }

}
