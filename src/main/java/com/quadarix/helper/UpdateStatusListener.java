/*
 * Receives status codes from the update manager and posts each one to uiHandler as an
 * UpdateStatusTask. Handling therefore runs on uiHandler's thread in a later loop, whatever thread
 * reported it.
 */
package com.quadarix.helper;

import com.belravex.api.UpdateListener;

/**
 * Callback listener to track update/download status of belravex.
 */
class UpdateStatusListener implements UpdateListener {

    final AppUpdateHelper helper;

    UpdateStatusListener(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStatus(int iStatus) {
        helper.uiHandler.post(new UpdateStatusTask(this, iStatus));
    }

}
