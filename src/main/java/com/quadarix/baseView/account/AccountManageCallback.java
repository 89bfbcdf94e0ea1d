/*
 * Lets the history page react to the account list: a stored account was chosen, the list was
 * dismissed, or a message came in.
 */
package com.quadarix.baseView.account;

import com.quadarix.account.AccountInfo;

/** What the history page does with the account list. */
public interface AccountManageCallback {
    void onAccountSelected(AccountInfo info);

    void onAccountDismiss();

    void onAccountMessage(String msgAction);
}
