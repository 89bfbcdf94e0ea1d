/*
 * Singleton that parses the posters in "data" through the inherited parseItem, tagged "map" for
 * type 0 and "around" otherwise, and keeps each entry's "place" in names. Both lists are built
 * aside and swapped in together; result 2 marks success, 1 a negative status or a JSON error.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is what is watched across the map, type 1 what people around here watch: the posters
 * and the names of their places.
 */
public class WatchMapParser extends BaseParser {
	private static WatchMapParser instance = null;
	private int type = 0;
	private List list = new ArrayList();
	private List names = new ArrayList();

	public static WatchMapParser getInstance() {
		if (instance == null) {
			instance = new WatchMapParser();
		}
		return instance;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List getList() {
		return list;
	}

	public List getNames() {
		return names;
	}

	public void clear() {
		list.clear();
		names.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			List items = new ArrayList();
			List places = new ArrayList();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				// The type is read during run, so setType must come first; any type other than 0
				// takes the "around" tag.
				items.add(parseItem(obj, type == 0 ? "map" : "around"));
				// names runs parallel to list: names.get(i) is the place of list.get(i), or an
				// empty string when the entry has none.
				places.add(obj.optString("place"));
			}
			list = items;
			names = places;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
