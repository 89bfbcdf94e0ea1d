package com.quadarix.helper;

/** Result of the scheduled settings refresh; the parser keeps the settings, this logs the outcome. */
class AppSettingLoadCallback implements DataLoadCallback {
    final ApiRequester requester;

    AppSettingLoadCallback(ApiRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(int result) {
        StatsReporter.logDebug("ApiRequester", "app settings refreshed: " + result);
    }
}
