/*
 * Singleton that reads the "time" string from a reply, giving result 2, or result 1 on a negative
 * status or a JSON error.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server time, "yyyy-MM-dd HH:mm:ss".
 */
public class TimeSyncParser extends BaseParser {
	private static TimeSyncParser instance = null;
	private String result = "";

	public static TimeSyncParser getInstance() {
		if (instance == null) {
			instance = new TimeSyncParser();
		}
		return instance;
	}

	public String getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// A reply without "time" throws, so the earlier value, empty at first, stays.
			result = json.getString("time");
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
