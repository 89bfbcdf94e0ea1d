/*
 * Process-wide singleton that passes login changes to a single listener. It reads the login flag
 * from AccountManager at the moment it notifies, not when the change happened. Callers must call
 * notifyStateChanged after each change. A new setListener replaces the previous listener.
 */
package com.quadarix.core.account;

import com.quadarix.account.manager.AccountManager;

/**
 * Tells the one registered listener when an account logs in, switches or logs out.
 */
public class AccountStateManager {
    private static AccountStateManager instance;
    private AccountStateListener listener;

    public static synchronized AccountStateManager getInstance() {
        if (instance == null) {
            instance = new AccountStateManager();
        }
        return instance;
    }

    public void setListener(AccountStateListener listener) {
        this.listener = listener;
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public void notifyStateChanged() {
        if (this.listener != null) {
            this.listener.onAccountStateChanged(isLogin());
        }
    }
}
