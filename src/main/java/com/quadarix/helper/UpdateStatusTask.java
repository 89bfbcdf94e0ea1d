/*
 * Applies one status code on uiHandler's thread, branching on helper.checkType. For type 1, a
 * result arms the 1 s prompt timeout and records version, description and upToDate before
 * notifying statusListener. For types 0 and 2, most codes only notify, while 9 and 10 try to show
 * the prompt. Codes 2 and 3 act the same for every check type.
 */
package com.quadarix.helper;

import com.moons.tether.wifi.R;

/**
 * Callback processor for update statuses.
 *
 */
class UpdateStatusTask implements Runnable {

    final UpdateStatusListener listener;
    private final int status;

    UpdateStatusTask(UpdateStatusListener listener, int status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        switch (status) {
            case 0: {
                // For type 1, status 0 is recorded as an update being available, as 9 and 10 are.
                // Types 0 and 2 are only notified.
                if (listener.helper.checkType == 1) {
                    listener.helper.schedulePromptTimeout(true);

                    listener.helper.upToDate = false;
                    listener.helper.newVersion = listener.helper.updateApi.getVersionName();
                    listener.helper.updateInfo = listener.helper.updateApi.getDescription();
                    if (null != listener.helper.statusListener) {
                        listener.helper.statusListener.onStatusChanged();
                    }
                } else if ((listener.helper.checkType == 0)
                        || (listener.helper.checkType == 2)) {
                    if (null != listener.helper.statusListener) {
                        listener.helper.statusListener.onStatusChanged();
                    }
                }
                break;
            }
            case 1: {
                // Type 1 ignores status 1.
                if (listener.helper.checkType == 1) {

                } else if ((listener.helper.checkType == 0)
                        || (listener.helper.checkType == 2)) {
                    if (null != listener.helper.statusListener) {
                        listener.helper.statusListener.onStatusChanged();
                    }
                }
                break;
            }
            case 2:
            case 3: {
                // Marks the app up to date and closes the dialog after 1 s, regardless of
                // checkType.
                listener.helper.schedulePromptTimeout(true);

                listener.helper.upToDate = true;
                listener.helper.newVersion = listener.helper.updateApi.getVersionName();
                listener.helper.updateInfo = listener.helper.updateApi.getDescription();
                if (null != listener.helper.statusListener) {
                    listener.helper.statusListener.onStatusChanged();
                }
                break;
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                // For type 1, codes 4 to 6 are only logged.
                if ((listener.helper.checkType == 0)
                        || (listener.helper.checkType == 2)) {
                    if (null != listener.helper.statusListener) {
                        listener.helper.statusListener.onStatusChanged();
                    }
                } else if (1 == listener.helper.checkType) {
                    StatsReporter.logDebug("iStatus", "iStatus = " + status);
                    // For 7 and 8 the progress and the download are reset, so the next
                    // startDownload starts from 0. The progress polling stops, then the md5
                    // failure text is shown.
                    if ((8 == status) || (7 == status)) {
                        // Polling stops and queued message 0 is dropped first, so a pending
                        // progress tick cannot reopen the progress dialog over the failure text.
                        listener.helper.pollHandler.removeCallbacks(listener.helper.progressRunnable);
                        listener.helper.progressHandler.removeMessages(0);
                        listener.helper.downloadProgress = 0;
                        listener.helper.updateApi.resetDownload();
                        String desc = listener.helper.context.getString(R.string
                                .update_text_check_md5_failed);
                        // Shown with no listener and type 0.
                        AnimationHelper.getInstance().show(
                                desc, "", null, 0);
                    }
                }
                break;
            }
            case 9:
            case 10: {
                // Status 10 sets forceUpdate and 9 clears it. showUpdatePrompt then picks
                // upgradeCallback or installCallback from this flag.
                listener.helper.forceUpdate = (10 == status);
                if ((listener.helper.checkType == 0)
                        || (listener.helper.checkType == 2)) {
                    listener.helper.promptOrRecheck();
                } else if (listener.helper.checkType == 1) {
                    listener.helper.schedulePromptTimeout(true);

                    listener.helper.upToDate = false;
                    listener.helper.newVersion = listener.helper.updateApi.getVersionName();
                    listener.helper.updateInfo = listener.helper.updateApi.getDescription();
                    if (null != listener.helper.statusListener) {
                        listener.helper.statusListener.onStatusChanged();
                    }

                }
                break;
            }
            default:
                break;
        }
    }
}
