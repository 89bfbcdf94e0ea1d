/*
 * Debug logging to Logcat that prints only while ApiConfig.debug is switched on.
 */
package com.belravex.api.n;

import android.util.Log;

import com.belravex.api.c.ApiConfig;

public class Logger {
    public static void d(String tag, String msg) {
        if (ApiConfig.debug) {
            Log.d(tag, msg);
        }
    }
}
