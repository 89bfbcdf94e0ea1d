/*
 * Receives the int status of a finished login from the code that ran it.
 */
package com.quadarix.account.manager;

public interface LoginCallback {
    void onLoginFinished(int status);
}
