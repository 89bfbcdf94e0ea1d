/*
 * Reads the home page values straight from the requester's current app settings on every call and
 * keeps no copy. A settings refresh therefore shows up on the next call without any notification.
 */
package com.quadarix.data;

import com.quadarix.core.AppSetting;
import com.quadarix.helper.ApiRequester;

import java.util.List;

/**
 * The home page's server data: the category names and the sports entry type, both from the app
 * settings. Before the settings arrive the list is null and the built-in categories stay.
 */
public class HomeDataManager {

    private static HomeDataManager instance;

    public static synchronized HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    public List getCategoryList() {
        AppSetting setting = ApiRequester.getInstance().getAppSettings();
        // Returns null rather than an empty list before settings exist, so callers can tell "no
        // settings yet" apart from "no categories".
        return setting == null ? null : setting.categories;
    }

    /** 0 opens the sports list of all items (page 22), any other value the sports home (page 23). */
    public int getSportsEntryType() {
        AppSetting setting = ApiRequester.getInstance().getAppSettings();
        // Until the settings arrive this falls back to 0, the all-items sports list.
        return setting == null ? 0 : setting.sportsEntryType;
    }
}
