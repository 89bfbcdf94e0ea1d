/*
 * Plain holder; the numeric totals start at 0, mode starts empty and account starts null.
 */
package com.quadarix.model;

import com.quadarix.account.AccountInfo;

/** Totals of a paged list; the account views also keep their mode and account here. */
public class PageInfo {
    public int pageIndex;
    public int pageSize;
    public int pageType;
    public int pageCount;
    public int count;
    public int totalCount;
    public String mode = "";
    public AccountInfo account;
}
