/*
 * Mirrors every entry of one preference file in an in-memory map. It reads from that map and
 * writes each change both to the map and, with a synchronous commit, to the file. Keys carry a
 * prefix: body_ and status_ hold a cached body and its status, and list_ holds a JSON array.
 * getDownloadProgress also records the body it looked up, and getDownloadRoot returns that record,
 * so call the two in that order with no other lookup in between. keysWith calls
 * getDownloadProgress too and overwrites the record.
 */
package com.quadarix.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadarix.common.HistoryItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A keyed store of cached reply bodies (with a status, 2 meaning complete) and of item lists, kept
 * in the "download" preferences file; without a context it lives in memory only. Lists hold
 * HistoryItems, stored as JSON objects of their public fields.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Every stored entry under its full prefixed key: Integer statuses, and String bodies or JSON
     * lists.
     */
    private final Map values = new HashMap();
    /**
     * The body found by the latest getDownloadProgress call, including the calls that keysWith
     * makes.
     */
    private String lastBody = "";

    private DownloadManager(Context context) {
        this.context = context;
        this.prefs = context == null ? null : context.getSharedPreferences("download", 0);
        if (this.prefs != null) {
            // The whole file is loaded once; later reads never go back to disk.
            this.values.putAll(this.prefs.getAll());
        }
    }

    public static synchronized DownloadManager getInstance(Context context) {
        // Contexts are compared by identity, so callers that pass different contexts in turn
        // rebuild the instance and re-read the file each time. With a null context the entries
        // exist only in memory and are lost on the next rebuild.
        if (instance == null || instance.context != context) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    private synchronized void put(String key, Object value) {
        // A null value deletes the key from both memory and the file.
        if (value == null) {
            this.values.remove(key);
        } else {
            this.values.put(key, value);
        }
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else {
                editor.putString(key, (String) value);
            }
            // commit writes synchronously, so put blocks until the file is written.
            editor.commit();
        }
    }

    public void saveDownload(String key, String body, int status) {
        // Two separate commits are made: the body first, then the status.
        put("body_" + key, body);
        put("status_" + key, Integer.valueOf(status));
    }

    public synchronized boolean hasDownloadTask(String key) {
        // Only the body key is checked; a status stored on its own does not count.
        return this.values.containsKey("body_" + key);
    }

    public synchronized String getDownloadPath(String key) {
        String body = (String) this.values.get("body_" + key);
        return body == null ? "" : body;
    }

    /**
     * The status of the key's body; the body itself is then what getDownloadRoot returns.
     */
    public synchronized int getDownloadProgress(String key) {
        this.lastBody = getDownloadPath(key);
        Integer status = (Integer) this.values.get("status_" + key);
        // Returns 0 when no status was stored for the key.
        return status == null ? 0 : status.intValue();
    }

    public String getDownloadRoot() {
        return this.lastBody;
    }

    public void removeDownloadTask(String key) {
        put("body_" + key, null);
        put("status_" + key, null);
    }

    public ArrayList getDownloadTasks() {
        return keysWith("body_", -1);
    }

    /**
     * The keys starting with prefix whose body is complete (status 2).
     */
    public ArrayList getFinishedList(String prefix) {
        return keysWith("body_" + prefix, 2);
    }

    private synchronized ArrayList keysWith(String prefix, int status) {
        ArrayList keys = new ArrayList();
        Iterator iter = this.values.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (key.startsWith(prefix)) {
                // 5 is the length of "body_", so the returned name keeps any caller prefix. For
                // example, getFinishedList("ep") with the key body_ep1 yields "ep1".
                String name = key.substring(5);
                // A negative status lists every key. Each check also overwrites lastBody.
                if (status < 0 || getDownloadProgress(name) == status) {
                    keys.add(name);
                }
            }
        }
        return keys;
    }

    /**
     * Each item becomes a JSON object, and the whole array replaces the stored list.
     */
    public void saveDownloadList(String key, ArrayList list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(toJson(list.get(i)));
        }
        put("list_" + key, array.toString());
    }

    public synchronized ArrayList getDownloadList(String key) {
        ArrayList list = new ArrayList();
        try {
            // A missing key reads as an empty array. Any parse failure throws away the partial
            // result and returns an empty list.
            JSONArray array = new JSONArray((String) this.values.getOrDefault("list_" + key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getJSONObject(i), HistoryItem.class));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Adds the item at the front of the key's list (replacing an item of the same sid), or removes
     * it when add is false.
     */
    public synchronized void saveDownloadEntry(String key, boolean add, HistoryItem item) {
        ArrayList list = getDownloadList(key);
        // Walks backwards so removals do not shift entries still to be visited, and removes every
        // entry with the sid. For example, [A, B, A] with sid A and add true becomes [new A, B].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (((HistoryItem) list.get(i)).sid.equals(item.sid)) {
                list.remove(i);
            }
        }
        if (add) {
            list.add(0, item);
        }
        saveDownloadList(key, list);
    }

    public void cancelDownload(String key) {
        put("list_" + key, null);
    }

    /**
     * The object's public String, number and boolean fields as JSON.
     */
    public static JSONObject toJson(Object item) {
        JSONObject json = new JSONObject();
        try {
            // getFields returns public fields only, including inherited ones.
            Field[] fields = item.getClass().getFields();
            for (int i = 0; i < fields.length; i++) {
                // Static fields are skipped. Null values fail the type test below and are left
                // out.
                Object value = Modifier.isStatic(fields[i].getModifiers()) ? null : fields[i].get(item);
                // Lists and other objects are dropped, so only flat values survive a save and
                // reload.
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    json.put(fields[i].getName(), value);
                }
            }
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    public static Object fromJson(JSONObject json, Class type) {
        try {
            // Needs an accessible no-argument constructor. Any failure returns null rather than a
            // partly filled object.
            Object item = type.newInstance();
            Field[] fields = type.getFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                Class c = field.getType();
                // Fields missing from the JSON keep the values the constructor gave them.
                if (!json.has(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // A subclass field may hide one of another type under the same name: opt* converts.
                if (c == String.class) {
                    field.set(item, json.optString(field.getName()));
                } else if (c == int.class) {
                    field.setInt(item, json.optInt(field.getName()));
                } else if (c == long.class) {
                    field.setLong(item, json.optLong(field.getName()));
                } else if (c == boolean.class) {
                    field.setBoolean(item, json.optBoolean(field.getName()));
                } else if (c == double.class || c == float.class) {
                    field.set(item, c == float.class ? Float.valueOf((float) json.optDouble(field.getName())) : Double.valueOf(json.optDouble(field.getName())));
                }
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
