/*
 * Callback for the result of a QR login and for a cancelled account action.
 */
package com.quadarix.baseView.account;

/** Result of a QR login: 200 or 2 logged in, other values failed. */
public interface LoginStateCallback {
    void onLoginResult(int state);

    void onAccountCancel();
}
