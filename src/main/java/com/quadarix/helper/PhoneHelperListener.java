/*
 * One callback carrying the PIN as a string. PhoneHelperServer holds at most one such listener at
 * a time.
 */
package com.quadarix.helper;

/**
 * Told the phone-helper PIN once the pairing server has given it.
 */
public interface PhoneHelperListener {
    void onPinChanged(String pin);
}
