/*
 * Reads the "result" string of a translation reply: result 2 on success, 1 on a negative status, a
 * missing field or other JSON error, keeping the earlier text.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A translated keyword.
 */
public class TranslationParser extends BaseParser {
	private String result = "";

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
			result = json.getString("result");
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
