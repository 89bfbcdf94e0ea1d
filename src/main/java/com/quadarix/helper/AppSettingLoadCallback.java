/*
 * Callback for the scheduled settings refresh. It only writes the numeric result to the debug log.
 */
package com.quadarix.helper;

/** Result of the scheduled settings refresh; the parser keeps the settings, this logs the outcome. */
class AppSettingLoadCallback implements DataLoadCallback {
    AppSettingLoadCallback(ApiRequester requester) {
    }

    @Override
    public void onResult(int result) {
        StatsReporter.logDebug("ApiRequester", "app settings refreshed: " + result);
    }
}
