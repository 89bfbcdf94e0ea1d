package com.belravex.api.c;

import android.content.Context;

import com.moons.tether.wifi.R;

/**
 * Where the SDK's servers are: the app's settings (strings_set.xml), read once a context is known.
 */
public class ApiConfig {
    public static boolean debug = false;
    private static Context context = null;

    /**
     * Only the first non-null context is kept. Its application context is preferred, so a
     * short-lived context passed in is not the one held.
     */
    public static void init(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context getContext() {
        return context;
    }

    private static String url(int path) {
        // Host and path are joined as given, so the path resource must start with a slash.
        return context == null ? null : "http://" + context.getString(R.string.sdkServer) + context.getString(path);
    }

    /** The pairing endpoint that gives the phone-helper PIN. */
    public static String getBaseUrl() {
        return url(R.string.sdkAuthUrl);
    }

    public static String getUpdateUrl() {
        return url(R.string.sdkUpdateUrl);
    }

    public static String getLogUrl() {
        return url(R.string.sdkLogUrl);
    }
}
