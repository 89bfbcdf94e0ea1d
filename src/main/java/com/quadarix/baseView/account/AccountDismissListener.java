/*
 * Callback run after a successful switch to a stored account.
 */
package com.quadarix.baseView.account;

/** Told when a switch to another stored account succeeded. */
public interface AccountDismissListener {
    void onLoginSucceeded();
}
