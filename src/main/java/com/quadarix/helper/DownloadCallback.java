package com.quadarix.helper;

/**
 * Dismisses the dialog and starts the download on the first button.
 *
 */
class DownloadCallback implements com.quadarix.baseCtrl.DialogButtonListener {

    final AppUpdateHelper helper;

    DownloadCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(int iButton) {
        // The dialog closes for every button, but only button 0 starts the download.
        AnimationHelper.getInstance().hide();
        if (iButton == 0) {
            helper.startDownload();
        }
    }

}
