/*
 * Singleton parser that stores nothing and only sets a result.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller of a program update check; the reply itself goes to the history or collect
 * parser that asked, so only its status is read here.
 */
public class ProgramUpdateParser extends BaseParser {
	private static ProgramUpdateParser instance = null;

	public static ProgramUpdateParser getInstance() {
		if (instance == null) {
			instance = new ProgramUpdateParser();
		}
		return instance;
	}

	@Override
	public void run() {
		try {
			// A negative or missing status or malformed JSON gives result 1; anything else gives
			// 2.
			setResult(new JSONObject(responseBody).getInt("status") < 0 ? 1 : 2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
