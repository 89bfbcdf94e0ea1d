/*
 * Singleton that turns the "items" array of a reply into a list of posters through the inherited
 * parseItem, with result 2 on success and 1 on a negative status or a JSON error. getList hands
 * out the live list; clear empties it.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posters related to a program or an actor.
 */
public class RelevanceParser extends BaseParser {
	private static RelevanceParser instance = null;
	private ArrayList list = new ArrayList();

	public static RelevanceParser getInstance() {
		if (instance == null) {
			instance = new RelevanceParser();
		}
		return instance;
	}

	public ArrayList getList() {
		return list;
	}

	public void clear() {
		list.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// The entries go into a fresh list that replaces the old one only after every entry
			// parsed, so a failing reply leaves the earlier list whole.
			ArrayList result = new ArrayList();
			JSONArray items = json.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				result.add(parseItem(items.getJSONObject(i), ""));
			}
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
