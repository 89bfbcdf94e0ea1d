/*
 * Callback that receives the current login flag whenever account state is announced.
 */
package com.quadarix.core.account;

public interface AccountStateListener {
    void onAccountStateChanged(boolean login);
}
