/*
 * Singleton parser that keeps one ActorRelevance per actor code until clear is called.
 */
package com.quadarix.parser;

import com.quadarix.core.ActorRelevance;
import com.quadarix.model.BaseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Programs related to an actor, kept per actor code.
 */
public class ActorParser extends BaseParser {
	private static ActorParser instance = null;
	private Map relevances = new HashMap();

	public static ActorParser getInstance() {
		if (instance == null) {
			instance = new ActorParser();
		}
		return instance;
	}

	/**
	 * Gives null for a code that no successful reply has named.
	 */
	public ActorRelevance getRelevance(String code) {
		return (ActorRelevance) relevances.get(code);
	}

	public void clear() {
		relevances.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// The key is the top-level code field, not one inside data; without it the reply fails
			// with result 1 and nothing is stored.
			relevances.put(json.getString("code"), new ActorRelevance());
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
