/*
 * Singleton that writes user events to the debug log through StatsReporter and passes app enter
 * and leave to StatsReporter.reportHome. It closes the app by finishing AppContext's current
 * activity. The third-party queries give fixed answers: never third party, with an empty name.
 */
package com.quadarix.helper;

import android.content.Context;

import com.quadarix.app.AppContext;

/**
 * Stand-in for the analytics service the app reports user events to (events go to the debug
 * log), and the app's exit. The app is never started by a third party here.
 */
public class EventTracker {
    private static EventTracker instance;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void trackEvent(String event) {
        // The event is only logged here.
        StatsReporter.logDebug("EventTracker", "event " + event);
    }

    public boolean isThirdParty() {
        return false;
    }

    public String getThirdPartyName() {
        return "";
    }

    /** Reports leaving (false) or entering (true) the app. */
    public void reportExit(boolean enter, Context context) {
        StatsReporter.getInstance().reportHome(enter);
    }

    public void exitApp() {
        // Nothing happens when no activity is current.
        if (AppContext.getActivity() != null) {
            AppContext.getActivity().finish();
        }
    }

    /** Back on a forced update is only logged: the update guide stays. */
    public void onForceUpdateBack() {
        trackEvent("forceUpdateBack");
    }

    public void onInstallStarted() {
        trackEvent("install");
    }
}
