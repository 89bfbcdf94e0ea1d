/*
 * Turns collection and history changes into ApiRequester requests through one singleton shared
 * across the app. It keeps no state of its own, so its methods may be called in any order. Every
 * request passes the caller's callback through unchanged. Whether one item or a whole list is
 * affected is chosen by the all flag, the mode or the sid's length.
 */
package com.quadarix.helper;

import com.quadarix.common.HistoryItem;
import com.quadarix.model.HistoryRecord;

import java.util.ArrayList;

/**
 * Carries the local record and collection changes of AppPreferences to the content server through
 * ApiRequester; each request's result goes to the given callback.
 */
public class CloudSyncManager {
    private static CloudSyncManager instance;

    /**
     * Created lazily; synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized CloudSyncManager getInstance() {
        if (instance == null) {
            instance = new CloudSyncManager();
        }
        return instance;
    }

    public void addCollect(String sid, String contentType, String title, String imageUrl, String site, String linkValue, DataLoadCallback callback) {
        // Only sid and contentType reach the request; the true flag marks an add, as opposed to
        // the false used for removal below.
        ApiRequester.getInstance().requestProgramCollect(true, sid, contentType, "", callback);
    }

    /**
     * With all set, every collected item of the type is removed and sid is not used.
     */
    public void removeCollect(String sid, String type, String site, boolean all, DataLoadCallback callback) {
        if (all) {
            ApiRequester.getInstance().requestCollectDeleteAll(type, callback);
        } else {
            ApiRequester.getInstance().requestProgramCollect(false, sid, type, "", callback);
        }
    }

    /**
     * Mode 1 deletes the whole history, mode 0 the one sid.
     */
    public void deleteHistory(String sid, int mode, DataLoadCallback callback) {
        // Any mode other than 1, not only 0, deletes the single sid.
        if (mode == 1) {
            ApiRequester.getInstance().requestHistoryDeleteAll(callback);
        } else {
            ApiRequester.getInstance().requestHistoryDelete(sid, callback);
        }
    }

    /**
     * Only sid and episode are copied into each HistoryRecord, and every element must be a
     * HistoryItem or the cast throws.
     */
    public void uploadHistoryItems(ArrayList items, DataLoadCallback callback) {
        ArrayList records = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            HistoryItem item = (HistoryItem) items.get(i);
            HistoryRecord record = new HistoryRecord();
            record.sid = item.sid;
            record.episode = item.episode;
            records.add(record);
        }
        uploadRecords(records, callback);
    }

    public void uploadRecords(ArrayList records, DataLoadCallback callback) {
        // One request is sent per record, all with the same callback, so it may fire once per
        // record; an empty list sends nothing and never calls back.
        for (int i = 0; i < records.size(); i++) {
            ApiRequester.getInstance().requestHistoryUpload((HistoryRecord) records.get(i), callback);
        }
    }

    /**
     * An empty sid removes every record.
     */
    public void removeRecords(String sid, DataLoadCallback callback) {
        // sid must not be null, since its length is read to choose the mode.
        deleteHistory(sid, sid.length() == 0 ? 1 : 0, callback);
    }
}
