/*
 * Device model with spaces turned into underscores, or empty when unset.
 */
package com.belravex.api.n;

import android.os.Build;

public class DeviceProperties {
    public static String getDeviceName() {
        return Build.MODEL == null ? "" : Build.MODEL.replace(' ', '_');
    }
}
