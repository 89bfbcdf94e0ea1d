/*
 * Plain holder of server settings. The string starts empty and live support starts true. The
 * categories list and the subpackages object stay null until something fills them.
 */
package com.quadarix.core;

import java.util.List;

import org.json.JSONObject;

/** The app settings the server gives this device. */
public class AppSetting {
    public String modelGroupCode = "";
    public List categories;
    public int sportsEntryType;
    public boolean liveSupported = true;
    public boolean liveBlocked;
    /** the settings reply, whose "subpackages" array names the downloadable parts */
    public JSONObject subpackages;
}
