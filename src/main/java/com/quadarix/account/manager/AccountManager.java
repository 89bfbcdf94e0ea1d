/*
 * A single instance whose network calls all go through ApiRequester with a DataLoadCallback.
 * Result 2 is treated as success, after which the parsed reply is read back from ApiRequester's
 * getters. Every path that changes the current account ends in setCurrent, which writes the
 * account and its tokens to AppPreferences. QR polling runs on a main-looper handler, and pollTask
 * names the one live poll, so cancelLogin or a newer loadQRCode makes older replies be ignored.
 */
package com.quadarix.account.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadarix.account.AccountDetail;
import com.quadarix.account.AccountInfo;
import com.quadarix.baseView.account.AccountDismissListener;
import com.quadarix.baseView.account.AccountQRCodeView;
import com.quadarix.baseView.account.LoginStateCallback;
import com.quadarix.core.account.AccountStateManager;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;

/**
 * Signs accounts in through the sign-in server's QR codes (ApiRequester's account requests, parsed
 * by AccountParser), keeps the current account and the stored account list in AppPreferences
 * ("loginAccountUID" and the favourite items keyed by accountId) and tells AccountStateManager when
 * the current account changes. A QR session is polled every POLL_DELAY ms until the code is scanned:
 * the login reply holds an account with a token once it is.
 */
public class AccountManager {
    /**
     * Two seconds between poll requests, and also before the first request.
     */
    private static final int POLL_DELAY = 2000;
    private static AccountManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The live poll runnable, or null when no QR session is being polled. Replies compare against
     * it by identity.
     */
    private Runnable pollTask;

    /**
     * Created lazily. Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * The current account, read back from the stored account list; null when none is logged in.
     */
    public AccountInfo getAccountInfo() {
        String uid = AppPreferences.getInstance().getLoginAccountUid();
        // A null or empty uid returns null without reading the stored list.
        return TextUtils.isEmpty(uid) ? null : AppPreferences.getInstance().getFavoriteItem(uid);
    }

    public boolean isLoggedIn() {
        AccountInfo info = getAccountInfo();
        // A stored current account without a token counts as logged out.
        return info != null && !TextUtils.isEmpty(info.token);
    }

    /**
     * Makes a stored account the current one. An account without a token cannot be switched to,
     * and the listener is then not told.
     */
    public static void switchAccount(AccountInfo info, AccountDismissListener listener) {
        if (info == null || TextUtils.isEmpty(info.token)) {
            return;
        }
        // The account is stored, made current and announced to AccountStateManager before the
        // listener hears of success.
        getInstance().setCurrent(info, true);
        if (listener != null) {
            listener.onLoginSucceeded();
        }
    }

    /**
     * Saves the account into the stored list, then its uid as current, then both tokens, and only
     * then notifies, so listeners read the new values.
     */
    private void setCurrent(AccountInfo info, boolean notify) {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.saveFavoriteItem(info);
        prefs.setLoginAccountUid(info.accountId);
        prefs.setAccessToken(info.token);
        prefs.setRefreshAccessToken(info.refreshToken);
        if (notify) {
            AccountStateManager.getInstance().notifyStateChanged();
        }
    }

    /**
     * Field-by-field copy, so the stored object is a separate instance from the one ApiRequester
     * holds.
     */
    private static AccountInfo copyOf(AccountInfo info) {
        AccountInfo copy = new AccountInfo();
        copy.accountId = info.accountId;
        copy.name = info.name;
        copy.avatarUrl = info.avatarUrl;
        copy.token = info.token;
        copy.refreshToken = info.refreshToken;
        return copy;
    }

    /**
     * Signs a stored account in again on the server. 200 means it is now the current account (or,
     * with storeOnly, its stored copy was renewed); any other status is the request's result.
     */
    public void login(final AccountInfo account, final LoginCallback callback, final boolean storeOnly, final boolean notify) {
        ApiRequester.getInstance().requestTargetAccountInfo(account.accountId, new DataLoadCallback() {
            @Override
            public void onResult(int result) {
                AccountInfo info = ApiRequester.getInstance().getAccountInfo();
                int status = result;
                // Result 2 with a token becomes status 200. Result 2 without a token is passed
                // through unchanged as 2, and nothing is stored.
                if (result == 2 && info != null && !TextUtils.isEmpty(info.token)) {
                    status = 200;
                    // storeOnly renews the stored entry without touching the current uid or
                    // tokens. Otherwise the account becomes current, and notification happens only
                    // when notify is set.
                    if (storeOnly) {
                        AppPreferences.getInstance().saveFavoriteItem(copyOf(info));
                    } else {
                        setCurrent(copyOf(info), notify);
                    }
                }
                if (callback != null) {
                    callback.onLoginFinished(status);
                }
            }
        });
    }

    /**
     * Renews the current account's token. The callback gets 0 when the account is logged in and
     * renewed, 1 when there is no account or the server refused it (the account list is offered).
     */
    public void refreshAccount(final ActionCallback callback) {
        // Read before the request, so the same object, with only its token changed, is written
        // back.
        final AccountInfo current = getAccountInfo();
        if (current == null || TextUtils.isEmpty(current.token)) {
            if (callback != null) {
                callback.onAction(1);
            }
            return;
        }
        ApiRequester.getInstance().requestRefreshAccessToken(current.accountId, current.token, current.refreshToken, new DataLoadCallback() {
            @Override
            public void onResult(int result) {
                String token = ApiRequester.getInstance().getAccountToken();
                // Only the access token is replaced; the stored refresh token stays the old one.
                boolean renewed = result == 2 && !TextUtils.isEmpty(token);
                if (renewed) {
                    current.token = token;
                    // Passes notify false, because the account itself has not changed, only its
                    // token.
                    setCurrent(current, false);
                }
                if (callback != null) {
                    callback.onAction(renewed ? 0 : 1);
                }
            }
        });
    }

    /**
     * Picks the account menu's entry for OK on the account strip: 0 signs in by QR code (no account
     * stored), 1 the stored accounts (none logged in), 3 the account settings page (logged in and
     * renewed), 2 switches to the current account again (its renewal failed: the stored copy is
     * used, as after a failed login).
     */
    public void refresh(final ActionCallback callback) {
        // Unlike refreshAccount, this calls the callback without a null check, so the callback
        // must not be null.
        if (!isLoggedIn()) {
            // For example, with no valid login and an empty stored list the callback gets 0; with
            // one or more stored accounts it gets 1.
            callback.onAction(AppPreferences.getInstance().getAccountList().isEmpty() ? 0 : 1);
            return;
        }
        refreshAccount(new ActionCallback() {
            @Override
            public void onAction(int action) {
                // Maps refreshAccount's 0 to 3 and its 1 to 2.
                callback.onAction(action == 0 ? 3 : 2);
            }
        });
    }

    /**
     * Shows a QR code of the given type ("login" signs a new account in; "avatar" and "uname"
     * change the current account's picture or name on the phone). When a callback is given the
     * session is polled until the code is scanned, and the new account becomes the current one.
     */
    public void loadQRCode(final AccountQRCodeView view, final LoginCallback loginCallback, String type, String token, String extra, final LoginStateCallback stateCallback) {
        // Stops any earlier poll first, so only the newest QR session is ever watched.
        cancelLogin();
        view.showLoading();
        ApiRequester.getInstance().requestAccountQRCodeInfo(type, token, extra, new DataLoadCallback() {
            @Override
            public void onResult(int result) {
                AccountDetail detail = ApiRequester.getInstance().getAccountDetail();
                // A failed request, a missing reply, or empty or unrenderable QR text all end in
                // the failed view.
                Bitmap bitmap = result == 2 && detail != null ? createBitmap(detail.qrUrl) : null;
                if (bitmap == null) {
                    view.showLoadFailed();
                    return;
                }
                view.getImageView().setImageBitmap(bitmap);
                // With neither callback, the code is only shown and never polled.
                if (loginCallback != null || stateCallback != null) {
                    pollLogin(view, detail.connectId, loginCallback, stateCallback);
                }
            }
        });
    }

    /**
     * Each poll asks whether connectId has been scanned. Result 2 without a token means "not yet"
     * and re-posts the same runnable; any other result, or a token, ends the session. For example,
     * two unscanned replies followed by a token give status 200 after three poll delays plus
     * request time.
     */
    private void pollLogin(final AccountQRCodeView view, final String connectId, final LoginCallback loginCallback, final LoginStateCallback stateCallback) {
        this.pollTask = new Runnable() {
            @Override
            public void run() {
                // Captured so the reply can check that it still belongs to the live poll.
                final Runnable task = this;
                ApiRequester.getInstance().requestLoginAccountInfo(connectId, new DataLoadCallback() {
                    @Override
                    public void onResult(int result) {
                        // A reply for a cancelled or replaced poll is dropped here, even though
                        // its request has already run.
                        if (pollTask != task) {
                            return;
                        }
                        AccountInfo info = ApiRequester.getInstance().getAccountInfo();
                        if (result == 2 && (info == null || TextUtils.isEmpty(info.token))) {
                            handler.postDelayed(task, POLL_DELAY);
                            return;
                        }
                        // Cleared before the callbacks run, so a callback may start a new session
                        // without it being undone.
                        pollTask = null;
                        int status = result;
                        if (result == 2) {
                            status = 200;
                            setCurrent(copyOf(info), true);
                        } else {
                            // Any result other than 2 ends polling and shows the failure; the raw
                            // result is then passed to both callbacks.
                            view.showLoadFailed();
                        }
                        if (loginCallback != null) {
                            loginCallback.onLoginFinished(status);
                        }
                        if (stateCallback != null) {
                            stateCallback.onLoginResult(status);
                        }
                    }
                });
            }
        };
        // The first request also waits one POLL_DELAY.
        this.handler.postDelayed(this.pollTask, POLL_DELAY);
    }

    /**
     * Shows the device-binding QR code of the phone helper panel.
     */
    public void loadQrCode(final ImageView view) {
        // Unlike loadQRCode, this never polls and leaves the view unchanged on failure.
        ApiRequester.getInstance().requestDeviceBindQrCode(new DataLoadCallback() {
            @Override
            public void onResult(int result) {
                AccountDetail detail = ApiRequester.getInstance().getAccountDetail();
                Bitmap bitmap = result == 2 && detail != null ? createBitmap(detail.qrUrl) : null;
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    private static Bitmap createBitmap(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Any exception from QR generation becomes null, which callers treat as a load
            // failure.
            return ApiRequester.getInstance().createQrCode(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stops polling a QR session; a reply still on its way is then dropped.
     */
    public void cancelLogin() {
        if (this.pollTask != null) {
            // removeCallbacks only stops a poll still waiting on its delay. A request already in
            // flight is stopped by the identity check in pollLogin once pollTask is null.
            this.handler.removeCallbacks(this.pollTask);
            this.pollTask = null;
        }
    }
}
