/*
 * Keeps no state besides the singleton. The list and the update flags are read and written through
 * LocalDataStore, while cancelling goes through AppPreferences' alarm entries.
 */
package com.quadarix.helper.reservation;

import com.quadarix.common.HistoryItem;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.LocalDataStore;

import java.util.List;

/**
 * The reservations: the collected programmes that AppPreferences keeps as alarm entries until
 * they are watched. hasUpdate marks one with a new episode not yet opened.
 */
public class ReservationManager {
    private static ReservationManager instance;

    public static synchronized ReservationManager getInstance() {
        if (instance == null) {
            instance = new ReservationManager();
        }
        return instance;
    }

    /**
     * Looked up again on each call, with AppPreferences' current context.
     */
    private LocalDataStore store() {
        return LocalDataStore.getInstance(AppPreferences.getInstance().getContext());
    }

    public List getReservationList() {
        return store().getAlarmList();
    }

    public void cancelReservation(String sid) {
        // Only the sid is set on the entry handed to removeAlarmEntry; its other fields keep
        // HistoryItem's defaults.
        HistoryItem item = new HistoryItem();
        item.sid = sid;
        AppPreferences.getInstance().removeAlarmEntry(item);
    }

    public void updateState(String sid, boolean hasUpdate) {
        store().setAlarmState(sid, hasUpdate);
    }
}
