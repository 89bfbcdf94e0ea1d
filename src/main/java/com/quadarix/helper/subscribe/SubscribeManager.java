/*
 * Every public call reads the whole array from the preferences. A change is made in memory and
 * then written back with a synchronous commit, so nothing is cached between calls. Tags are
 * matched by exact name, and only the first match counts. Without a context, every read sees an
 * empty list and every write is dropped.
 */
package com.quadarix.helper.subscribe;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadarix.core.TagItem;
import com.quadarix.helper.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The subscribed tags, kept in the "subscribe" preferences file as a JSON array of
 * {name, updated} in subscription order; updated marks a tag with new programmes.
 */
public class SubscribeManager {
    private static SubscribeManager instance;

    public static synchronized SubscribeManager getInstance() {
        if (instance == null) {
            instance = new SubscribeManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppPreferences.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("subscribe", 0);
    }

    /**
     * A missing key and unreadable stored text both give an empty array, and the next save then
     * replaces the stored text.
     */
    private JSONArray load() {
        SharedPreferences prefs = prefs();
        try {
            return new JSONArray(prefs == null ? "[]" : prefs.getString("tags", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray tags) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("tags", tags.toString()).commit();
        }
    }

    private int indexOf(JSONArray tags, String name) {
        for (int i = 0; i < tags.length(); i++) {
            if (tags.optJSONObject(i).optString("name").equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(String name) {
        return indexOf(load(), name) >= 0;
    }

    public void markUpdated(String name, boolean updated) {
        JSONArray tags = load();
        int index = indexOf(tags, name);
        if (index >= 0) {
            try {
                // The entry is changed in place inside the loaded array, and save writes that
                // array whole; an unknown name leaves the store untouched.
                tags.optJSONObject(index).put("updated", updated);
            } catch (JSONException e) {
                return;
            }
            save(tags);
        }
    }

    public ArrayList getTagList() {
        JSONArray tags = load();
        // Only the name is copied into each TagItem; the updated flag stays in the store, and the
        // list keeps subscription order.
        ArrayList items = new ArrayList();
        for (int i = 0; i < tags.length(); i++) {
            TagItem item = new TagItem();
            item.name = tags.optJSONObject(i).optString("name");
            items.add(item);
        }
        return items;
    }

    public void removeTag(String name) {
        JSONArray tags = load();
        int index = indexOf(tags, name);
        if (index >= 0) {
            // Only the first entry with that name goes: with [a, b, a], removeTag("a") leaves [b,
            // a].
            tags.remove(index);
            save(tags);
        }
    }
}
