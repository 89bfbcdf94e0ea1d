/*
 * Parses top lists by the type set beforehand: type 1 hands the reply to the inherited page
 * parsing, type 0 reads each list's code and name into list and its periods into groups under the
 * list's code. setTimeType sets the inherited key, which getPrograms uses to read a page's items.
 * clear resets the inherited state and both collections.
 */
package com.quadarix.parser;

import com.quadarix.data.ProgramItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is the top lists of a time type (each list with its periods), type 1 the pages of one
 * top list, kept under the time type.
 */
public class TopRankParser extends ProgramListParser {
	private int type = 0;
	private ArrayList list = new ArrayList();
	private Map groups = new HashMap();

	public void setType(int type) {
		this.type = type;
	}

	public void setTimeType(String timeType) {
		code = timeType;
	}

	public ArrayList getList() {
		return list;
	}

	/**
	 * Keyed by a top list's code; an unknown code gives null.
	 */
	public ArrayList getGroups(String code) {
		return (ArrayList) groups.get(code);
	}

	/**
	 * Returns a copy of the page's items, or null when the page is not held.
	 */
	public ArrayList getPrograms(int index) {
		List items = getItems(code, index);
		return items == null ? null : new ArrayList(items);
	}

	@Override
	public void clear() {
		super.clear();
		list.clear();
		groups.clear();
	}

	@Override
	public void run() {
		// Type 1 returns here, so list and groups are left as they were.
		if (type == 1) {
			super.run();
			return;
		}
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// Both collections are built aside and swapped in together, so a failing reply leaves
			// the earlier pair matching.
			ArrayList ranks = new ArrayList();
			Map periods = new HashMap();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				ProgramItem2 rank = new ProgramItem2();
				rank.code = obj.optString("code");
				rank.name = obj.optString("name");
				ranks.add(rank);
				ArrayList times = new ArrayList();
				JSONArray items = obj.getJSONArray("items");
				for (int j = 0; j < items.length(); j++) {
					ProgramItem2 time = new ProgramItem2();
					time.code = items.getJSONObject(j).optString("code");
					time.name = items.getJSONObject(j).optString("name");
					times.add(time);
				}
				// Each list must carry "items"; a repeated list code keeps the later periods while
				// list still shows both entries.
				periods.put(rank.code, times);
			}
			list = ranks;
			groups = periods;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
