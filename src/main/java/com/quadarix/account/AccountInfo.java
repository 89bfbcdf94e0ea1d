/*
 * Mutable record whose fields all start empty. compareTo orders by accountId only, so two entries
 * with the same id compare as equal.
 */
package com.quadarix.account;

/**
 * A signed-in account as the sign-in server returns it and as the app keeps it in its stored
 * account list. Lists of accounts sort by accountId.
 */
public class AccountInfo implements Comparable {
    public String accountId = "";
    public String name = "";
    public String avatarUrl = "";
    public String token = "";
    public String refreshToken = "";

    @Override
    public int compareTo(Object other) {
        return this.accountId.compareTo(((AccountInfo) other).accountId);
    }
}
