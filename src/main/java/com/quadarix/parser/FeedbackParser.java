/*
 * Parser without a shared instance, so each user makes its own; it keeps one string result.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is the feedback QR code request (the result is the picture's address), type 1 a sent
 * feedback (the result is the server's message).
 */
public class FeedbackParser extends BaseParser {
	private int type = 0;
	private String result = "";

	public void setType(int type) {
		this.type = type;
	}

	public String getResult() {
		return result;
	}

	public void clear() {
		result = "";
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// Both keys are read from the top level; a missing key gives "", and a failed reply
			// keeps the previous result.
			result = json.optString(type == 0 ? "url" : "msg");
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
