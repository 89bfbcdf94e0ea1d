/*
 * Public, read-only view of the pairing PIN held by PinStore.
 */
package com.belravex.api;

import com.belravex.api.n.PinStore;

/**
 * Phone-helper pairing facts shown to the user.
 */
public class PeerApi {
    public static String getPin() {
        return PinStore.getPin();
    }
}
