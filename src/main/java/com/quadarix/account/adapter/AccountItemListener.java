/*
 * AccountListAdapter passes the current edit mode with each click and the entry count with each
 * focus move.
 */
package com.quadarix.account.adapter;

import com.quadarix.model.AccountItem;

/** OK on an entry of the account list, and focus moves along it. */
public interface AccountItemListener {
	void onItemClick(int index, AccountItem item, boolean editMode);

	void onFocusChanged(int index, int count);
}
