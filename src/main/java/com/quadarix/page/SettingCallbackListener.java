/*
 * Stores every callback code under the saved value "detetion_info", where a later restore of the
 * settings page can read it back.
 */
package com.quadarix.page;

import com.quadarix.app.AppContext;
import com.quadarix.tool.callback.OnCallbackListener;

/**
 * Internal class: keeps the optimization page's result code, so that the settings page reopens
 * that page when it is restored (onCreate reads "detetion_info").
 */
class SettingCallbackListener implements OnCallbackListener {
    final SettingPage host;

    SettingCallbackListener(SettingPage host) {
        this.host = host;
    }

    @Override
    public void onCallback(int code) {
        // The code is boxed with Integer.valueOf, and each callback overwrites the code stored
        // before it.
        AppContext.putSavedValue("detetion_info", Integer.valueOf(code));
    }
}
