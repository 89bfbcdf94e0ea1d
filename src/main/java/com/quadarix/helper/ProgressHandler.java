/*
 * Handles messages from ProgressPoller on the thread whose looper it was created on. Message 0
 * reads the progress, shows the progress dialog again unless cancelled, updates its bar and queues
 * the next poll in 200 ms. Message 1 stops polling, hides the dialog and installs unless
 * cancelled.
 */
package com.quadarix.helper;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress tracker/notifier.
 *
 */
class ProgressHandler extends Handler {

    final AppUpdateHelper helper;

    ProgressHandler(AppUpdateHelper helper) {
        this.helper = helper;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                helper.downloadProgress = helper.updateApi.getProgress();

                if (!helper.downloadCancelled) {
                    // Shows the dialog again on every tick, with type 9 and dismissCallback, so it
                    // stays up while downloading.
                    AnimationHelper.getInstance().show("", "", helper.dismissCallback,
                            9);
                }
                AnimationHelper.getInstance().setProgress(helper.downloadProgress);
                helper.pollHandler.postDelayed(helper.progressRunnable, 200L);
                // At 100 the dialog is hidden but the poll is still reposted. The next run of
                // ProgressPoller also sends message 1, which removes that repost.
                if (helper.downloadProgress == 100)
                    AnimationHelper.getInstance().hide();
                break;
            }
            case 1: {
                helper.pollHandler.removeCallbacks(helper.progressRunnable);
                AnimationHelper.getInstance().hide();
                // A cancelled download stops polling but never installs.
                if (!helper.downloadCancelled) {
                    if (helper.updateApi != null) {
                        StatsReporter.getInstance().reportSetUpdate(
                                helper.updateApi.getVersionName());
                        helper.updateApi.install();
                        EventTracker.getInstance().onInstallStarted();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
