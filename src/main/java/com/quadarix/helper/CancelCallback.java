/*
 * Handles a button of the download progress dialog. It notifies statusListener for check types 0
 * and 2, marks the download cancelled, clears checking and removes the pending 200 ms repost. The
 * cancel flag also stops ProgressHandler from reopening the dialog or installing.
 */
package com.quadarix.helper;

/**
 * Callback of the download progress dialog; cancels the progress polling.
 *
 */
class CancelCallback implements com.quadarix.baseCtrl.DialogButtonListener {

    final AppUpdateHelper helper;

    CancelCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(int iButton) {
        if (null != helper.statusListener) {
            if ((helper.checkType == 0) || (helper.checkType == 2)) {
                helper.statusListener.onStatusChanged();
            }
        }
        helper.downloadCancelled = true;
        helper.checking = false;
        helper.pollHandler.removeCallbacks(helper.progressRunnable);
    }

}
