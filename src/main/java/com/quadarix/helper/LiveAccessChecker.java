/*
 * Settings that have not loaded yet (null) count as not blocked, so live TV can open.
 */
package com.quadarix.helper;

import com.quadarix.core.AppSetting;

/**
 * Whether the app settings block opening live TV from the home page.
 */
public class LiveAccessChecker {

    public static boolean isBlocked() {
        AppSetting setting = ApiRequester.getInstance().getAppSettings();
        return setting != null && setting.liveBlocked;
    }
}
