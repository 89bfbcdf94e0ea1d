/*
 * Reads liveSupported from ApiRequester's settings; missing settings count as supported, so live
 * TV shows before they load.
 */
package com.quadarix.helper;

import com.quadarix.core.AppSetting;

/**
 * Whether this device offers live TV, as the app settings say; true until they arrive.
 */
public class LiveHelper {

    public static boolean isLiveSupported() {
        AppSetting setting = ApiRequester.getInstance().getAppSettings();
        return setting == null || setting.liveSupported;
    }
}
