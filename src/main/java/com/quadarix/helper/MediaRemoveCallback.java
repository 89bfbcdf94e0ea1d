/*
 * Only result 2 clears the short-video collect sync flag. A result of 1, or any other code, sets
 * the flag again, whatever it held before.
 */
package com.quadarix.helper;

/**
 * The result of a cloud sync request: while the server has not taken the change, the flag that
 * the local data still waits for a sync stays set.
 */
class MediaRemoveCallback implements DataLoadCallback {
    final AppPreferences prefs;

    MediaRemoveCallback(AppPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onResult(int result) {
        this.prefs.setSynShortVideoCollectData(result != 2);
    }
}
