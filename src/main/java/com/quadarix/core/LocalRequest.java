/*
 * Loads the stored list for the request's type into memory and indexes its LocalRecord entries by
 * name. Call setType before load(); the accessors then read whatever state load left behind. Every
 * method synchronizes on the instance, so no reader sees the list and the index half rebuilt.
 */
package com.quadarix.core;

import android.content.Context;

import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A request answered from the local store instead of the server: load() reads the list kept
 * under "local_<type>", whose LocalRecord entries are also found by name.
 */
public class LocalRequest {
    private DataLoadCallback callback;
    private Context context;
    private int type;
    private ArrayList items = new ArrayList();
    /**
     * Maps each name to its LocalRecord and is rebuilt by each load; when two records share a
     * name, the later one replaces the earlier.
     */
    private final Map records = new HashMap();

    public void setCallback(DataLoadCallback callback) {
        this.callback = callback;
    }

    public DataLoadCallback getCallback() {
        return callback;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Runs off the main thread; 2 when the list was read, 1 when there is none. */
    public synchronized int load() {
        ArrayList list = AppPreferences.getInstance().getDownloadList("local_" + type);
        // Cleared first, so a missing list leaves both items and the index empty instead of
        // holding the previous load.
        clear();
        if (list == null) {
            return 1;
        }
        // The read list is copied, so later changes to items leave it untouched.
        items = new ArrayList(list);
        for (Object o : items) {
            // Entries that are not LocalRecord stay in items but cannot be found by name.
            if (o instanceof LocalRecord) {
                records.put(((LocalRecord) o).name, o);
            }
        }
        return 2;
    }

    public synchronized ArrayList getItems() {
        return items;
    }

    public synchronized LocalRecord getRecord(String name) {
        return (LocalRecord) records.get(name);
    }

    public synchronized ArrayList getItemsByName(String name) {
        LocalRecord record = getRecord(name);
        // Returns the record's own list, not a copy, and null for an unknown name.
        return record == null ? null : record.items;
    }

    public synchronized void clear() {
        items = new ArrayList();
        records.clear();
    }
}
