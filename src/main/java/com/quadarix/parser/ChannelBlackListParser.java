/*
 * Singleton parser with no fields of its own, whose output lives in the preferences.
 */
package com.quadarix.parser;

import com.quadarix.helper.AppPreferences;
import com.quadarix.model.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live source black list: stored in the preferences, where the live parser reads it.
 */
public class ChannelBlackListParser extends BaseParser {
	private static ChannelBlackListParser instance = null;

	public static ChannelBlackListParser getInstance() {
		if (instance == null) {
			instance = new ChannelBlackListParser();
		}
		return instance;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// If data is not an array, the reply fails and the stored list is kept.
			JSONArray list = json.getJSONArray("data");
			// Entries are joined with commas, so ["a","b"] gives "a,b"; an empty array stores ""
			// and replaces the old list.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.length(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(list.getString(i));
			}
			AppPreferences.getInstance().setBlackList(sb.toString());
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
