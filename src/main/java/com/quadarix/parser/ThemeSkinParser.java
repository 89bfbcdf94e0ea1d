/*
 * Singleton that parses the skins in "data" through the inherited parseItem with the tag "skin",
 * replacing its list only when every entry parsed; result 2 marks success, 1 a negative status or
 * a JSON error.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The theme skins offered for the wallpaper (ProgramItem3: sid is the skin code, title its name,
 * imageUrl its picture).
 */
public class ThemeSkinParser extends BaseParser {
	private static ThemeSkinParser instance = null;
	private ArrayList list = new ArrayList();

	public static ThemeSkinParser getInstance() {
		if (instance == null) {
			instance = new ThemeSkinParser();
		}
		return instance;
	}

	public ArrayList getList() {
		return list;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// Built aside and swapped in at the end, so a failing reply keeps the earlier skins.
			ArrayList result = new ArrayList();
			JSONArray items = json.getJSONArray("data");
			for (int i = 0; i < items.length(); i++) {
				result.add(parseItem(items.getJSONObject(i), "skin"));
			}
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
