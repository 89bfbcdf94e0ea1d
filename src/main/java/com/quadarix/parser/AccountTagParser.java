/*
 * Singleton parser that keeps one AccountTags per program sid until clear is called.
 */
package com.quadarix.parser;

import com.quadarix.core.AccountTags;
import com.quadarix.model.BaseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account's tags on a program, kept per program sid.
 */
public class AccountTagParser extends BaseParser {
	private static AccountTagParser instance = null;
	private Map tags = new HashMap();

	public static AccountTagParser getInstance() {
		if (instance == null) {
			instance = new AccountTagParser();
		}
		return instance;
	}

	/**
	 * Gives null for a sid that no successful reply has named.
	 */
	public AccountTags getTags(String sid) {
		return (AccountTags) tags.get(sid);
	}

	public void clear() {
		tags.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// The sid comes from the data object; a missing data object or sid throws, gives
			// result 1 and keeps the earlier entries.
			tags.put(json.getJSONObject("data").getString("sid"), new AccountTags());
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
