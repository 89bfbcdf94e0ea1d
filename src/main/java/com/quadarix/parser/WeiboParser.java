/*
 * Singleton that reads the "text" of each post in "statuses" into a list of strings, replacing it
 * only after every post parsed; clear empties it.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo posts found for a name: their texts.
 */
public class WeiboParser extends BaseParser {
	private static WeiboParser instance = null;
	private ArrayList list = new ArrayList();

	public static WeiboParser getInstance() {
		if (instance == null) {
			instance = new WeiboParser();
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
			// These replies have no "status" field to check; a reply without "statuses" throws and
			// gives result 1, keeping the earlier list.
			JSONObject json = new JSONObject(responseBody);
			ArrayList result = new ArrayList();
			JSONArray statuses = json.getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++) {
				result.add(statuses.getJSONObject(i).optString("text"));
			}
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
