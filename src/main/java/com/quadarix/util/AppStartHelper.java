/*
 * Singleton whose onAppInit raises the stored start count by one; AppPreferences must already be
 * ready when it is called.
 */
package com.quadarix.util;

import com.quadarix.helper.AppPreferences;

/**
 * Counts the app's starts ("appEnterTimes") once AppPreferences is ready.
 */
public class AppStartHelper {
    private static AppStartHelper instance;

    public static synchronized AppStartHelper getInstance() {
        if (instance == null) {
            instance = new AppStartHelper();
        }
        return instance;
    }

    public void onAppInit() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Reads the current count and writes it back plus one, so a fresh install goes from
        // whatever getIntPref gives for a missing key.
        prefs.setAppEnterTimes(prefs.getIntPref("appEnterTimes") + 1);
    }
}
