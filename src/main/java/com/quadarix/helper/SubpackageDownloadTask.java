/*
 * Holds only the code and the version. onResult writes the outcome into ResourceStore and, on
 * success, also into AppPreferences.
 */
package com.quadarix.helper;

/**
 * Told by ResourceDownloader how a subpackage download ended: on success (2) the code's state
 * becomes ready and its version is stored as the installed addon; on failure the state becomes
 * 3, so that the next click requests the settings again and retries.
 */
public class SubpackageDownloadTask implements DataLoadCallback {

    final String code;
    final String version;

    public SubpackageDownloadTask(String code, String version, String md5, String path) {
        this.code = code;
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void onResult(int result) {
        if (result == 2) {
            ResourceStore.getInstance().setState(2, code);
            // Stored only for kids and sports. Any other code keeps its ready state in memory
            // only.
            ResourceStore.getInstance().saveState(2, code);
            AppPreferences.getInstance().setAddon(code, version);
        } else {
            // A failure is not saved, so the stored state keeps its earlier value across a
            // restart.
            ResourceStore.getInstance().setState(3, code);
        }
    }
}
