/*
 * Handles the status of a login started from the account dialog. A toast reports the status first.
 * Status 200 then hides the manage list and shows the current account. Any other status switches
 * to the chosen account and leaves the view update to LoginSuccessCallback.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.account.AccountInfo;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.account.manager.LoginCallback;
import com.quadarix.app.AppContext;
import com.quadarix.helper.AnimationHelper;
import com.moons.tether.wifi.R;

class LoginResultHandler implements LoginCallback {
    final AccountDialogCallback callback;
    private final AccountInfo bind;

    LoginResultHandler(AccountDialogCallback callback, AccountInfo accountInfo) {
        this.callback = callback;
        this.bind = accountInfo;
    }

    @Override
    public void onLoginFinished(int status) {
        String login_result_text;
        // Statuses 2 and 200 show the same logged-in text; every other status shows the
        // other-reason failure text.
        switch (status) {
            case 2:
                login_result_text = AppContext.getString(R.string.account_text_logined);
                AnimationHelper.getInstance().showToast(login_result_text, "", null, 0);
                break;
            case 200:
                login_result_text = AppContext.getString(R.string.account_text_logined);
                AnimationHelper.getInstance().showToast(login_result_text, "", null, 0);
                break;
            default:
                login_result_text = AppContext.getString(R.string.account_text_loginfailed_otherreason);
                AnimationHelper.getInstance().showToast(login_result_text, "", null, 0);
                break;
        }
        if (status == 200) {
            this.callback.page.accountManageView.setVisibility(View.INVISIBLE);
            this.callback.page.accountView.setAccountInfo(AccountManager.getInstance().getAccountInfo());
            return;
        }
        // Status 2 also reaches this switch, after its logged-in toast.
        AccountManager.switchAccount(this.bind, new LoginSuccessCallback(this));
    }
}
