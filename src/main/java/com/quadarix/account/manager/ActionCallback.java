/*
 * Receives one int action code; what each code means is up to the caller.
 */
package com.quadarix.account.manager;

public interface ActionCallback {
    void onAction(int action);
}
