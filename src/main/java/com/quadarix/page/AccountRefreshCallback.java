/*
 * Opening the account menu first refreshes the account, and AccountMenuActionListener handles the
 * resulting action.
 */
package com.quadarix.page;

import com.quadarix.account.manager.AccountManager;
import com.quadarix.baseView.account.AccountMenuCallback;

class AccountRefreshCallback implements AccountMenuCallback {
    final HistoryPage page;

    AccountRefreshCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void showAccountMenu() {
        AccountManager.getInstance().refresh(new AccountMenuActionListener(this));
    }
}
