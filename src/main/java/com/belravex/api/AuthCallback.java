/*
 * One-method callback that receives the pairing request's numeric result.
 */
package com.belravex.api;

/**
 * Told 100 once the pairing server has given this device its PIN.
 */
public interface AuthCallback {
    void onResult(int code);
}
