package com.quadarix.helper;

/**
 * Callback of the dialog shown while a check is running.
 *
 */
class PromptShownCallback implements com.quadarix.baseCtrl.DialogButtonListener {

    final AppUpdateHelper helper;

    PromptShownCallback(AppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(int iButton) {
        // Any button of the checking dialog clears allowPrompt. startCheck sets it back to true on
        // each call.
        helper.allowPrompt = false;
    }

}
