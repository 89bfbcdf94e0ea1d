/*
 * Singleton parser that turns the items array into posters using the content type set beforehand.
 * It keeps the parsed list and a current item that the caller sets.
 */
package com.quadarix.parser;

import com.quadarix.core.MediaItem;
import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Short videos related to the one playing (posters of the content type set last).
 */
public class PlayRelevanceParser extends BaseParser {
	private static PlayRelevanceParser instance = null;
	private ArrayList list = new ArrayList();
	private String contentType = "";
	private MediaItem current = null;

	public static PlayRelevanceParser getInstance() {
		if (instance == null) {
			instance = new PlayRelevanceParser();
		}
		return instance;
	}

	/**
	 * Must be set before run, because each item of the next reply is parsed with it.
	 */
	public void setContentType(String type) {
		contentType = type;
	}

	public void setCurrent(MediaItem item) {
		current = item;
	}

	public ArrayList getList() {
		return list;
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Clears the list in place and drops the current item; a later successful reply installs a new
	 * list.
	 */
	public void clear() {
		list.clear();
		current = null;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			ArrayList result = new ArrayList();
			JSONArray items = json.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				result.add(parseItem(items.getJSONObject(i), contentType));
			}
			// The list is replaced only once every item has parsed, so getCount keeps the old size
			// after a failed reply.
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
