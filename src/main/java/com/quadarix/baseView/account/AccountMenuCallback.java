/*
 * Callback run when OK is pressed on the account strip.
 */
package com.quadarix.baseView.account;

/** OK on the account strip. */
public interface AccountMenuCallback {
    void showAccountMenu();
}
