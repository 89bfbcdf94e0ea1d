/*
 * Singleton parser that holds the message texts of the last successful reply.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the kids message plane.
 */
public class KidsMessageParser extends BaseParser {
	private static KidsMessageParser instance = null;
	private ArrayList list = new ArrayList();

	public static KidsMessageParser getInstance() {
		if (instance == null) {
			instance = new KidsMessageParser();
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
			ArrayList result = new ArrayList();
			JSONArray items = json.getJSONArray("data");
			for (int i = 0; i < items.length(); i++) {
				// Each entry must be a JSON object, and one that is not fails the whole reply and
				// keeps the old list; a missing content gives "".
				result.add(items.getJSONObject(i).optString("content"));
			}
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
