/*
 * Singleton that parses one subject per reply from "data" into a SubjectInfo with its items. Each
 * good reply becomes the current subject, is appended to allList, is stored in the subject map
 * under its code, and its items go into the item map under their sid. These collections grow
 * across replies until clear resets all four.
 */
package com.quadarix.parser;

import com.quadarix.core.SubjectInfo;
import com.quadarix.model.BaseParser;
import com.quadarix.model.SubjectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subjects: the last one asked for, and every subject (by code) and item (by sid) parsed since
 * the last clear.
 */
public class SubjectParser extends BaseParser {
	private static SubjectParser instance = null;
	private SubjectInfo subject = null;
	private ArrayList allList = new ArrayList();
	private Map subjects = new HashMap();
	private Map allItems = new HashMap();

	public static SubjectParser getInstance() {
		if (instance == null) {
			instance = new SubjectParser();
		}
		return instance;
	}

	public SubjectInfo getSubject() {
		return subject;
	}

	public ArrayList getList() {
		// Returns a copy, so callers may change it without touching the stored subject; null when
		// no subject has been parsed.
		return subject == null ? null : new ArrayList(subject.items);
	}

	public ArrayList getAllList() {
		return allList;
	}

	public Map getMap() {
		return subjects;
	}

	public Map getAllMap() {
		return allItems;
	}

	public void clear() {
		subject = null;
		allList.clear();
		subjects.clear();
		allItems.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			SubjectInfo info = new SubjectInfo();
			info.sid = data.optString("code");
			info.title = data.optString("title");
			info.hasMore = data.optBoolean("hasMore");
			JSONArray items = data.getJSONArray("items");
			// Items enter allItems as they are read, so a reply that fails partway leaves its
			// earlier items in that map though the current subject stays unchanged.
			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				SubjectItem item = new SubjectItem();
				item.sid = obj.optString("sid");
				item.title = obj.optString("title");
				item.imageUrl = obj.optString("icon1");
				item.tag = obj.optString("tag");
				item.contentType = obj.optString("contentType");
				info.items.add(item);
				// A sid already present, from this or an earlier subject, is replaced by the later
				// item.
				allItems.put(item.sid, item);
			}
			subject = info;
			// allList takes every parsed reply, so asking for the same subject twice adds it
			// twice, while the map below keeps only the latest under its code.
			allList.add(info);
			subjects.put(info.sid, info);
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
