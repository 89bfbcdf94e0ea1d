/*
 * Performs one poll tick: asks progressHandler to refresh the progress and, once downloadProgress
 * has reached 100, also asks it to finish and install. ProgressHandler reposts this runnable, so
 * it repeats until the repost is removed.
 */
package com.quadarix.helper;

/**
 * Used to poll for download progress.
 *
 */
class ProgressPoller implements Runnable {

    final AppUpdateHelper helper;

    ProgressPoller(AppUpdateHelper helper) {
        this.helper = helper;
    }

    public void run() {
        helper.progressHandler.sendEmptyMessage(0);
        if (helper.downloadProgress == 100) {
            helper.progressHandler.sendEmptyMessage(1);
        }
    }

}
