/*
 * onCreate stacks three views in one FrameLayout: the account list underneath, the modify view
 * over it and the QR login view centred on top, with the last two hidden. Callbacks from the list
 * open one of the overlays. dispatchKeyEvent sends each key to the topmost visible view, so apart
 * from modifyInfo, the overlays' visibility is the page's only state.
 */
package com.quadarix.page;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quadarix.account.AccountInfo;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.account.manager.LoginCallback;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseView.account.AccountManageCallback;
import com.quadarix.baseView.account.AccountManageView;
import com.quadarix.baseView.account.AccountModifybyCodeView;
import com.quadarix.baseView.account.AccountQRCodeView;
import com.quadarix.helper.AppPreferences;
import com.quadarix.model.PageInfo;

/**
 * Page 39, account settings: the stored accounts (Menu: edit mode, OK deletes), OK on an account
 * changes its picture or, after Left/Right, its nickname by QR code; OK on "new account" signs one
 * in by QR code.
 */
public class AccountSettingPage extends BaseActivity implements AccountManageCallback {
	private AccountManageView manageView;
	private AccountModifybyCodeView modifyView;
	private AccountQRCodeView loginView;
	private PageInfo modifyInfo;

	@Override
	public void onCreate() {
		FrameLayout root = new FrameLayout(AppContext.getContext());
		manageView = new AccountManageView(AppContext.getContext());
		manageView.setPageType("setting_account_manage");
		manageView.setCallback(this);
		root.addView(manageView, new FrameLayout.LayoutParams(-1, -1));
		modifyView = new AccountModifybyCodeView(AppContext.getContext());
		modifyView.setVisibility(View.GONE);
		root.addView(modifyView, new FrameLayout.LayoutParams(-1, -1));
		loginView = new AccountQRCodeView(AppContext.getContext());
		loginView.setVisibility(View.GONE);
		// -2 is WRAP_CONTENT, so the login view is sized to its content and centred, unlike the
		// full-size views below it.
		root.addView(loginView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
		AppContext.setContentView(root);
		showAccounts();
	}

	private void showAccounts() {
		manageView.setAccounts(AppPreferences.getInstance().getAccountList(), AppPreferences.getInstance().getLoginAccountUid());
	}

	@Override
	public void onAccountSelected(AccountInfo info) {
		// The account is switched first, with no callback, and the modify view then opens for it
		// in picture mode.
		AccountManager.switchAccount(info, null);
		modifyInfo = new PageInfo();
		modifyInfo.account = info;
		modifyInfo.mode = "modify_photo";
		modifyView.setPageInfo(modifyInfo);
		modifyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAccountMessage(String msgAction) {
	}

	@Override
	public void onAccountDismiss() {
		loginView.setVisibility(View.VISIBLE);
		AccountManager.getInstance().loadQRCode(loginView, new LoginCallback() {
			@Override
			public void onLoginFinished(int status) {
				// Any other status leaves the QR view up until Back closes it.
				if (status == 200) {
					loginView.setVisibility(View.GONE);
					showAccounts();
				}
			}
		}, "login", "", "", null);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		// While shown, the login view takes every key, up or down, so nothing reaches the views
		// below; only Back on key-down closes it and cancels the pending login.
		if (loginView.getVisibility() == View.VISIBLE) {
			if (down && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				AccountManager.getInstance().cancelLogin();
				loginView.setVisibility(View.GONE);
			}
			return true;
		}
		if (modifyView.getVisibility() == View.VISIBLE) {
			if (down && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				modifyView.setVisibility(View.GONE);
				showAccounts();
				return true;
			}
			// Left and Right only toggle modifyInfo between picture and nickname mode and redraw
			// the same view, so two presses return to picture mode.
			if (down && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
				modifyInfo.mode = "modify_photo".equals(modifyInfo.mode) ? "modify_nickname" : "modify_photo";
				modifyView.setPageInfo(modifyInfo);
				return true;
			}
			// Other keys, key-up events included, go to the modify view; keys reach the account
			// list only when neither overlay shows.
			return modifyView.dispatchKeyEvent(event);
		}
		return manageView.dispatchKeyEvent(event);
	}

	@Override
	public void onDestroy() {
		// Cancels a QR login still waiting when the page closes.
		AccountManager.getInstance().cancelLogin();
	}
}
