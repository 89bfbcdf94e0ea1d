/*
 * Singleton parser that, by the type set before the request, either rebuilds the related-poster
 * list or replaces the recommendation and caches the raw reply.
 */
package com.quadarix.parser;

import com.quadarix.core.ChannelRecommend;
import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is the home live recommendation (its body is cached for the next start), type 1 the
 * posters related to a live channel.
 */
public class ChannelRecommendParser extends BaseParser {
	private static ChannelRecommendParser instance = null;
	private int type = 0;
	private ChannelRecommend recommend = null;
	private ArrayList list = new ArrayList();

	public static ChannelRecommendParser getInstance() {
		if (instance == null) {
			instance = new ChannelRecommendParser();
		}
		return instance;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The same list object is reused across replies, so a held reference sees each new result.
	 */
	public ArrayList getList() {
		return list;
	}

	public ChannelRecommend getRecommend() {
		return recommend;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			if (type == 1) {
				// The list is cleared before parsing, so a reply that fails while reading items
				// leaves it empty or partly filled.
				list.clear();
				JSONArray items = json.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					list.add(parseItem(items.getJSONObject(i), "live"));
				}
			} else {
				recommend = new ChannelRecommend();
				// The body is cached only after a non-negative status, under one fixed key that
				// each new reply overwrites.
				saveCache("homeLive", responseBody);
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
