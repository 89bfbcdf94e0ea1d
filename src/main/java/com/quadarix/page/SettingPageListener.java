/*
 * Keeps a reference to the settings page and implements OnPageOperationListener without overriding
 * any method.
 */
package com.quadarix.page;

import com.quadarix.baseView.OnPageOperationListener;

/**
 * Internal class: the settings page's listener for its sub-pages. No sub-page calls it.
 */
class SettingPageListener implements OnPageOperationListener {
    final SettingPage host;

    SettingPageListener(SettingPage host) {
        this.host = host;
    }
}
