package com.quadarix.helper.reservation;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadarix.common.HistoryItem;
import com.quadarix.helper.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The programmes the user reserved, kept in the "reservation" preferences file as a JSON array
 * of {sid, title, contentType, state}. A reservation whose programme was opened gets state false.
 */
public class ReservationManager {
    private static ReservationManager instance;

    public static synchronized ReservationManager getInstance() {
        if (instance == null) {
            instance = new ReservationManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppPreferences.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("reservation", 0);
    }

    private JSONArray load() {
        SharedPreferences prefs = prefs();
        try {
            return new JSONArray(prefs == null ? "[]" : prefs.getString("list", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray list) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("list", list.toString()).commit();
        }
    }

    public List getReservationList() {
        JSONArray list = load();
        ArrayList items = new ArrayList();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            HistoryItem item = new HistoryItem();
            item.sid = entry.optString("sid");
            item.title = entry.optString("title");
            item.contentType = entry.optString("contentType");
            items.add(item);
        }
        return items;
    }

    public void cancelReservation(String sid) {
        JSONArray list = load();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (!list.optJSONObject(i).optString("sid").equals(sid)) {
                kept.put(list.optJSONObject(i));
            }
        }
        save(kept);
    }

    public void updateState(String sid, boolean state) {
        JSONArray list = load();
        try {
            for (int i = 0; i < list.length(); i++) {
                if (list.optJSONObject(i).optString("sid").equals(sid)) {
                    list.optJSONObject(i).put("state", state);
                }
            }
        } catch (JSONException e) {
            return;
        }
        save(list);
    }
}
