/*
 * Plain holder filled by the caller; its fields start null or false.
 */
package com.quadarix.model;

import com.quadarix.account.AccountInfo;

/** One entry of the account list: a stored account, or the "new account" entry. */
public class AccountItem {
	public AccountInfo info;
	public boolean isCurrent;
	public boolean isAddItem;
}
