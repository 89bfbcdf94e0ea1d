/*
 * Holds only the requester. Each timeout makes one call, so refreshing continues only if that call
 * schedules another delay.
 */
package com.quadarix.helper;

import com.quadarix.common.DelayCallback;

/** Fires four hours after a settings request: asks for the settings again. */
class SettingRefreshCallback implements DelayCallback {
    final ApiRequester requester;

    SettingRefreshCallback(ApiRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onTimeout() {
        requester.requestAppSettingsAndSchedule();
    }
}
