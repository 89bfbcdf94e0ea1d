/*
 * Keeps the latest PIN and posts itself to the page's handler, so the text view is written on that
 * handler's thread.
 */
package com.quadarix.page;

import com.quadarix.helper.PhoneHelperListener;

/**
 * Internal class: shows a PIN that arrives while the phone helper panel is open.
 */
class SettingPhoneHelperListener implements PhoneHelperListener, Runnable {
    final SettingPage host;
    private String pin = "";

    SettingPhoneHelperListener(SettingPage host) {
        this.host = host;
    }

    @Override
    public void onPinChanged(String pin) {
        // Only the newest PIN is kept. If several arrive before a post runs, every run shows the
        // newest one.
        this.pin = pin;
        host.handler.post(this);
    }

    @Override
    public void run() {
        // With the panel closed or no view, the PIN is not shown, and it is not shown later
        // either.
        if (host.phoneHelperShowing && host.pinText != null) {
            host.pinText.setText(pin);
        }
    }
}
