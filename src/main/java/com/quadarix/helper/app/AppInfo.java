/*
 * Returns the versionCode of the running package. Any failure, including a null context, is caught
 * and gives 0.
 */
package com.quadarix.helper.app;

import android.content.Context;

import com.quadarix.app.AppContext;

/** The installed app's own version. */
public class AppInfo {
    public static int getVersionCode() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
