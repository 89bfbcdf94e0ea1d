/*
 * Parses search replies by the type set beforehand: type 1 fills the hot keyword list, every other
 * type makes a new result and page info from "count" and "pageCount". Keywords are set with
 * setKeyword before run; a successful non-hot search moves that keyword to the front of recent.
 * clear resets history, result and list but leaves recent.
 */
package com.quadarix.parser;

import com.quadarix.core.SearchResult;
import com.quadarix.model.BaseParser;
import com.quadarix.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 1 is the hot keywords, types 2 and 5 a keyword's result list, type 6 a voice search.
 * Keywords whose search succeeded are kept, newest first, for getRecent.
 */
public class SearchParser extends BaseParser {
	private int type = 0;
	private String keyword = "";
	private ArrayList history = new ArrayList();
	private ArrayList recent = new ArrayList();
	private SearchResult result = null;
	private PageInfo list = null;

	public void setType(int type) {
		this.type = type;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public ArrayList getHistory() {
		return history;
	}

	public SearchResult getResult() {
		return result;
	}

	public PageInfo getList() {
		return list;
	}

	/**
	 * Returns a view of the first count keywords, newest first; for example count 5 with 3 kept
	 * gives those 3.
	 */
	public List getRecent(int count) {
		return recent.subList(0, Math.min(count, recent.size()));
	}

	public void clear() {
		history.clear();
		result = null;
		list = null;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// The hot keyword list is replaced whole, so a reply that fails midway keeps the
			// earlier list.
			if (type == 1) {
				ArrayList keys = new ArrayList();
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					keys.add(data.getJSONObject(i).optString("keyword"));
				}
				history = keys;
			} else {
				result = new SearchResult();
				PageInfo info = new PageInfo();
				info.count = json.optInt("count");
				info.totalCount = info.count;
				info.pageCount = json.optInt("pageCount");
				list = info;
				// An empty keyword is not recorded. Removing before inserting keeps each keyword
				// once: recent [b, a] and a new search for a gives [a, b].
				if (keyword.length() > 0) {
					recent.remove(keyword);
					recent.add(0, keyword);
				}
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
