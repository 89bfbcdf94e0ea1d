/*
 * Singleton that parses the play sources from "data" into ProgramItem2 entries holding code, name
 * and the type set by setType. The finished list replaces the old one and the raw body is cached
 * under "sourceOptimizationList"; result 2 marks success, 1 a negative status or a JSON error.
 */
package com.quadarix.parser;

import com.quadarix.data.ProgramItem2;
import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The play sources offered for optimisation (code and name each). The body is cached.
 */
public class SourceOptimizationParser extends BaseParser {
	private static SourceOptimizationParser instance = null;
	private int type = 0;
	private ArrayList list = new ArrayList();

	public static SourceOptimizationParser getInstance() {
		if (instance == null) {
			instance = new SourceOptimizationParser();
		}
		return instance;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList getList() {
		return list;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// A fresh list replaces the old one only after every entry parsed, so a failing reply
			// keeps the earlier list and writes no cache.
			ArrayList result = new ArrayList();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				ProgramItem2 source = new ProgramItem2();
				source.code = data.getJSONObject(i).optString("code");
				source.name = data.getJSONObject(i).optString("name");
				// The type is taken when run executes, so setType must come before the reply is
				// parsed; every source of one reply shares it.
				source.type = type;
				result.add(source);
			}
			list = result;
			saveCache("sourceOptimizationList", responseBody);
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
