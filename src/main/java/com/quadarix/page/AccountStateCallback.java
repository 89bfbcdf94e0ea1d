/*
 * Refreshes the history page when the account changes: the account strip is reloaded from
 * AccountManager, then the watch history and the collect list are requested again through the
 * page's own callbacks.
 */
package com.quadarix.page;

import com.quadarix.account.manager.AccountManager;
import com.quadarix.core.account.AccountStateListener;
import com.quadarix.helper.ApiRequester;

/** Another account logged in or out: the strip shows it and the lists are loaded for it. */
class AccountStateCallback implements AccountStateListener {
    final HistoryPage page;

    AccountStateCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onAccountStateChanged(boolean login) {
        this.page.accountView.setAccountInfo(AccountManager.getInstance().getAccountInfo());
        ApiRequester.getInstance().requestHistory(true, this.page.historyCallback);
        ApiRequester.getInstance().requestCollectList(true, this.page.subjectCallback);
    }
}
