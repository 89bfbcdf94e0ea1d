/*
 * Acts as the watchdog for a type 1 check that is still checking after 20 s. It stops itself,
 * hides the checking dialog, arms the 1 s prompt timeout, records an update as available with
 * updateApi's name and description, and notifies statusListener. Once checking is false it does
 * nothing.
 */
package com.quadarix.helper;

import com.quadarix.common.DelayCallback;

/**
 * Used when check timer times out.
 *
 */
class RecheckCallback implements DelayCallback {

    final AppUpdateHelper helper;

    RecheckCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTimeout() {
        if (helper.checking) {
            helper.scheduleRecheck(false);

            AnimationHelper.getInstance().hide();

            helper.schedulePromptTimeout(true);

            helper.upToDate = false;
            helper.newVersion = helper.updateApi.getVersionName();
            helper.updateInfo = helper.updateApi.getDescription();
            if (null != helper.statusListener) {
                helper.statusListener.onStatusChanged();
            }
        }
    }

}
