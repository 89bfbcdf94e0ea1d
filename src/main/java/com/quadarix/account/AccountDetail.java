/*
 * Plain data holder. The string fields start empty rather than null, and status starts at 0.
 */
package com.quadarix.account;

/**
 * A reply of the sign-in server that is not an account: a QR code session (the text the QR code
 * holds and the connect id that the app polls with) or a plain status.
 */
public class AccountDetail {
    public String qrUrl = "";
    public String connectId = "";
    public int status;
}
