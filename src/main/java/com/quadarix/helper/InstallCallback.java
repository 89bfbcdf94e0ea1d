/*
 * Maps the buttons of the normal new-version dialog to manager calls: 0 downloads, 1 ignores this
 * update and 2 cancels it. Every button except 0 also notifies statusListener, because no download
 * follows; other numbers only notify.
 */
package com.quadarix.helper;

/**
 * Handles the buttons of the new version dialog.
 *
 */
class InstallCallback implements com.quadarix.baseCtrl.DialogButtonListener {

    final AppUpdateHelper helper;

    InstallCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(int iButton) {
        if (iButton == 0) {
            helper.startDownload();
        } else if (iButton == 1) {
            helper.updateApi.ignoreUpdate();
        } else if (iButton == 2) {
            helper.updateApi.cancelUpdate();
        }
        if (null != helper.statusListener) {
            if (iButton != 0 && null != helper.statusListener) {
                helper.statusListener.onStatusChanged();
            }
        }
    }

}
