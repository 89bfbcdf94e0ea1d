/*
 * Callback the network listener uses to report connectivity changes.
 */
package com.belravex.api;

/**
 * Told 1 when the network comes up and 0 when it goes down.
 */
public interface NetStateCallback {
    void onStateChanged(int state);
}
