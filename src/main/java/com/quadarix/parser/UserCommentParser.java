/*
 * Singleton that keeps one UserComment per program sid from replies that carry "data". A negative
 * status or JSON error gives result 1; a good reply gives 2, with or without data. clear forgets
 * every sid.
 */
package com.quadarix.parser;

import com.quadarix.core.UserComment;
import com.quadarix.model.BaseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users' comments on a program, kept per program sid.
 */
public class UserCommentParser extends BaseParser {
	private static UserCommentParser instance = null;
	private Map comments = new HashMap();

	public static UserCommentParser getInstance() {
		if (instance == null) {
			instance = new UserCommentParser();
		}
		return instance;
	}

	public UserComment getComment(String sid) {
		return (UserComment) comments.get(sid);
	}

	public void clear() {
		comments.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// Praise replies carry no data and change nothing here.
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// Data without "sid" throws and ends with result 1; a sid seen before is replaced.
				comments.put(data.getString("sid"), new UserComment());
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
