/*
 * Hands out one shared UpdateManager for the whole process and one shared clock. Each call first
 * passes the context to ApiConfig, so the server URLs can resolve.
 */
package com.belravex.api;

import android.content.Context;

import com.belravex.api.c.ApiConfig;
import com.belravex.api.j.UpdateManager;

/**
 * Entry point of the SDK: one update manager for the app, and the SDK's clock.
 */
public class ApiFactory {
    private static UpdateManager updateManager = null;
    private static final TimeService timeService = new TimeService();

    /**
     * Synchronized, so two first calls cannot build two managers. A later call only swaps in the
     * new context and keeps the existing listener and state.
     */
    public static synchronized UpdateManager getUpdateManager(Context context) {
        ApiConfig.init(context);
        if (updateManager == null) {
            updateManager = new UpdateManager(context);
        } else {
            updateManager.setContext(context);
        }
        return updateManager;
    }

    public static TimeService getTimeService() {
        return timeService;
    }

    public static class TimeService {
        public long getCurrentTime() {
            return System.currentTimeMillis();
        }
    }
}
