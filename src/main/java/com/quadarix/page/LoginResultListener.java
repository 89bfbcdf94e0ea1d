/*
 * Refreshes the page's account view with the current account when the login state is 200 or 2.
 * Other states and cancellation leave it unchanged.
 */
package com.quadarix.page;

import com.quadarix.account.manager.AccountManager;
import com.quadarix.baseView.account.LoginStateCallback;

class LoginResultListener implements LoginStateCallback {
    final HistoryPage page;

    LoginResultListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onLoginResult(int state) {
        if (state == 200 || state == 2) {
            this.page.accountView.setAccountInfo(AccountManager.getInstance().getAccountInfo());
        }
    }

    @Override
    public void onAccountCancel() {
    }
}
