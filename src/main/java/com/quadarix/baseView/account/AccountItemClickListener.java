/*
 * Handles OK and focus moves for the account list's entries. Its AccountManageView owner supplies
 * the callback and the two page arrows. In edit mode only real accounts can be deleted, and the
 * add entry does nothing.
 */
package com.quadarix.baseView.account;

import android.view.View;

import com.quadarix.account.adapter.AccountItemListener;
import com.quadarix.helper.AppPreferences;
import com.quadarix.model.AccountItem;

/**
 * The account list's entries: in edit mode OK deletes the stored account; otherwise it hands the
 * account to the view's callback, or dismisses the list for a new login (the new-account entry). Focus moves update the
 * page arrows.
 */
class AccountItemClickListener implements AccountItemListener {
	private final AccountManageView owner;

	AccountItemClickListener(AccountManageView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int index, AccountItem item, boolean editMode) {
		if (editMode) {
			if (!item.isAddItem) {
				// The account is removed from AppPreferences first and then from the view's list,
				// so the two stay in step.
				AppPreferences.getInstance().removeFavoriteItem(item.info.accountId);
				owner.removeAccount(item.info.accountId);
			}
		} else if (owner.callback != null) {
			if (item.isAddItem) {
				owner.callback.onAccountDismiss();
			} else {
				owner.callback.onAccountSelected(item.info);
			}
		}
	}

	@Override
	public void onFocusChanged(int index, int count) {
		// With four or fewer entries the arrows are left unchanged.
		if (count <= 4) {
			return;
		}
		// For example, with 10 entries, index 2 hides the back arrow and shows the next one; index
		// 9 shows the back arrow and hides the next one.
		owner.prevPageArrow.setVisibility(index <= 3 ? View.INVISIBLE : View.VISIBLE);
		owner.nextPageArrow.setVisibility(index == count - 1 ? View.INVISIBLE : View.VISIBLE);
	}
}
