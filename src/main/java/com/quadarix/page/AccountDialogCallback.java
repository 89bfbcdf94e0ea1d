/*
 * Handles events from HistoryPage's account-manage dialog. Choosing an account starts a login, and
 * LoginResultHandler deals with its result. Dismissing the dialog starts the loading view and
 * hides the account list. Message events are ignored.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.account.AccountInfo;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.baseView.account.AccountManageCallback;

class AccountDialogCallback implements AccountManageCallback {
    final HistoryPage page;

    AccountDialogCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onAccountSelected(AccountInfo bind) {
        // The chosen account goes into the handler so that any status other than 200 can switch to
        // it.
        AccountManager.getInstance().login(bind, new LoginResultHandler(this, bind), false, true);
    }

    @Override
    public void onAccountDismiss() {
        this.page.codeLoadingView.startLoading(false, "");
        // INVISIBLE hides the list but keeps its layout space.
        this.page.accountManageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAccountMessage(String msgAction) {
    }
}
