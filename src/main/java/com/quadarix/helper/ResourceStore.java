/*
 * Per-code states live in a map and are reached only through synchronized accessors. Only kids and
 * sports are read from AppPreferences at creation, and only saveState writes them back. setState
 * and saveState are separate calls, so a state that must survive a restart needs both.
 */
package com.quadarix.helper;

import com.quadarix.app.AppContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Download state of each subpackage by code: 0 waiting, 1 downloading, 2 ready, 3 failed. The
 * kids and sports states start from the stored ones; saveState stores them.
 */
public class ResourceStore {

    private static ResourceStore instance;
    private Map<String, Integer> states = new HashMap<String, Integer>();

    public static synchronized ResourceStore getInstance() {
        if (instance == null) {
            instance = new ResourceStore();
            // Seeded inside the lazy init, so the stored values are read only once per process.
            instance.states.put("kids", AppPreferences.getInstance().getDownloadStatusKids());
            instance.states.put("sports", AppPreferences.getInstance().getDownloadStatusSport());
        }
        return instance;
    }

    public synchronized boolean contains(String code) {
        return states.containsKey(code);
    }

    public synchronized int getState(String code) {
        Integer state = states.get(code);
        // An unknown code reads as 0 (waiting). Use contains to tell it apart from a stored 0.
        return state == null ? 0 : state;
    }

    public synchronized void setState(int state, String code) {
        states.put(code, state);
    }

    /**
     * Neither synchronized nor touching the in-memory map, and codes other than kids and sports
     * are ignored.
     */
    public void saveState(int state, String code) {
        if ("kids".equals(code)) {
            AppPreferences.getInstance().setDownloadStatusKids(state);
        } else if ("sports".equals(code)) {
            AppPreferences.getInstance().setDownloadStatusSport(state);
        }
    }

    /** The download source and the subpackage version are read by no part of the app. */
    public void setSource(int source, String code) {
    }

    public void setSubpackage(String subpackage, String code) {
    }

    /** Where the code's subpackage file is kept. */
    public String getPath(String code) {
        // For example, code "kids" gives the path <files dir>/subpackage/kids.zip.
        return new File(new File(AppContext.getContext().getFilesDir(), "subpackage"), code + ".zip").getPath();
    }
}
