/*
 * Handles the buttons of the forced-update dialog. Button 0 starts the download, while 1 or -1
 * report the exit and quit the app; other values do nothing.
 */
package com.quadarix.helper;

import com.quadarix.app.AppContext;

/**
 * Handles forced updates.
 *
 */
class UpgradeCallback implements com.quadarix.baseCtrl.DialogButtonListener {

    final AppUpdateHelper helper;

    UpgradeCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(int iButton) {
        if (iButton == 0) {
            helper.startDownload();
        } else if (iButton == 1 || -1 == iButton) {
            EventTracker.getInstance()
                    .reportExit(false, AppContext.getContext());
            EventTracker.getInstance().exitApp();
        }
    }

}
