/*
 * Carries out the account menu entry picked after an account refresh, reaching HistoryPage through
 * the AccountRefreshCallback that created it. Position 0 shows the loading view and 1 opens the
 * account manage list. Position 2 switches the current account with no callback and 3 opens page
 * 39. Any other position does nothing.
 */
package com.quadarix.page;

import com.quadarix.account.manager.ActionCallback;
import com.quadarix.model.PageParams;
import com.quadarix.app.AppContext;
import com.quadarix.helper.AppPreferences;
import com.quadarix.account.manager.AccountManager;
import java.util.ArrayList;
import java.util.Collections;

class AccountMenuActionListener implements ActionCallback {
    final AccountRefreshCallback callback;

    AccountMenuActionListener(AccountRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(int position) {
        PageParams params;
        switch (position) {
            case 0:
                this.callback.page.codeLoadingView.startLoading(false, "");
                // The view to show is passed by its own id; case 1 passes the manage view's id the
                // same way.
                this.callback.page.setAccountViewVisibility(this.callback.page.codeLoadingView.getId());
                return;
            case 1:
                this.callback.page.accountManageView.setPageType("history_account_manage");
                ArrayList accounts = AppPreferences.getInstance().getAccountList();
                // Sorts the stored account list in place, so its elements must be mutually
                // comparable or the sort throws.
                Collections.sort(accounts);
                // The logged-in uid goes with the sorted list, so the view gets both the accounts
                // and which one is active.
                this.callback.page.accountManageView.setAccounts(accounts, AppPreferences.getInstance().getLoginAccountUid());
                this.callback.page.setAccountViewVisibility(this.callback.page.accountManageView.getId());
                return;
            case 2:
                AccountManager.switchAccount(AccountManager.getInstance().getAccountInfo(), null);
                return;
            case 3:
                params = new PageParams();
                AppContext.jumpToPage(39, params);
                return;
            default:
                return;
        }
    }
}
