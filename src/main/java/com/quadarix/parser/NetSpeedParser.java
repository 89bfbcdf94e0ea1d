/*
 * Singleton parser that holds one address string from the last successful reply.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network optimisation tools reply: the address of the speed test file.
 */
public class NetSpeedParser extends BaseParser {
	private static NetSpeedParser instance = null;
	private String result = "";

	public static NetSpeedParser getInstance() {
		if (instance == null) {
			instance = new NetSpeedParser();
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
			// The url sits inside data; without data the reply fails and the old value stays,
			// while a data object without url stores "".
			result = json.getJSONObject("data").optString("url");
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
