/*
 * Holds one PIN for the process. Access is synchronized, and null is stored as empty, so readers
 * never see null.
 */
package com.belravex.api.n;

/**
 * The phone-helper PIN last given by the pairing server ("" before that).
 */
public class PinStore {
    private static String pin = "";

    public static synchronized void setPin(String p) {
        pin = p == null ? "" : p;
    }

    public static synchronized String getPin() {
        return pin;
    }
}
