/*
 * Runs when the account switch started by LoginResultHandler succeeds. It hides the manage list
 * and shows the now current account, reaching the page through the handler's dialog callback.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.account.manager.AccountManager;
import com.quadarix.baseView.account.AccountDismissListener;

class LoginSuccessCallback implements AccountDismissListener {
    final LoginResultHandler handler;

    LoginSuccessCallback(LoginResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoginSucceeded() {
        this.handler.callback.page.accountManageView.setVisibility(View.INVISIBLE);
        this.handler.callback.page.accountView.setAccountInfo(AccountManager.getInstance().getAccountInfo());
    }
}
