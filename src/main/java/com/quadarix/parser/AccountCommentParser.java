/*
 * Singleton parser that keeps one AccountComment per program sid across replies until clear is
 * called.
 */
package com.quadarix.parser;

import com.quadarix.core.AccountComment;
import com.quadarix.model.BaseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account's own comment on a program, kept per program sid.
 */
public class AccountCommentParser extends BaseParser {
	private static AccountCommentParser instance = null;
	private Map comments = new HashMap();

	public static AccountCommentParser getInstance() {
		if (instance == null) {
			instance = new AccountCommentParser();
		}
		return instance;
	}

	/**
	 * Gives null for a sid that no successful reply has named.
	 */
	public AccountComment getComment(String sid) {
		return (AccountComment) comments.get(sid);
	}

	public void clear() {
		comments.clear();
	}

	@Override
	public void run() {
		// A negative status or malformed JSON, including a missing data object or sid, gives
		// result 1; otherwise the sid's entry is replaced and the result is 2.
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			comments.put(data.getString("sid"), new AccountComment());
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
