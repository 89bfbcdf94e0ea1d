/*
 * Singleton parser that stores nothing and only sets a result.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a praise or of the extend info of a program: only its status counts.
 */
public class ExtendParser extends BaseParser {
	private static ExtendParser instance = null;

	public static ExtendParser getInstance() {
		if (instance == null) {
			instance = new ExtendParser();
		}
		return instance;
	}

	@Override
	public void run() {
		try {
			// A negative status, a missing status or malformed JSON gives result 1; anything else
			// gives 2.
			setResult(new JSONObject(responseBody).getInt("status") < 0 ? 1 : 2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
