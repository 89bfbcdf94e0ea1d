/*
 * Plain holder for login state; it starts logged out with empty strings.
 */
package com.quadarix.model;

public class LoginInfo {
    public boolean loggedIn;
    public boolean debug;
    public String token = "";
    public String userId = "";
    public String date = "";
}
