/*
 * Singleton parser that turns one reply into a two-entry list, with the comments block at index 0
 * and the reviews block at index 1. Both blocks are parsed into a fresh list, which replaces the
 * old one only when both succeed. A reply missing either block, or a block's items array,
 * therefore sets result 1 and keeps the previous list.
 */
package com.quadarix.parser;

import com.quadarix.c.DoubanComment;
import com.quadarix.c.DoubanReview;
import com.quadarix.model.BaseParser;
import com.quadarix.model.DoubanReviewList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A program's Douban entries: getList gives two lists, first the short comments (DoubanComment)
 * and then the long reviews (DoubanReview), each with its title.
 */
public class DoubanParser extends BaseParser {
	private static DoubanParser instance = null;
	private ArrayList list = new ArrayList();

	public static DoubanParser getInstance() {
		if (instance == null) {
			instance = new DoubanParser();
		}
		return instance;
	}

	public ArrayList getList() {
		return list;
	}

	/**
	 * Empties the current list in place, which a caller holding it from getList also sees; after
	 * the next reply getList returns a new list.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * Titles and item fields default to "" when absent, and each item must be a JSON object.
	 */
	private DoubanReviewList parseList(JSONObject data, String key, boolean reviews) throws JSONException {
		DoubanReviewList result = new DoubanReviewList();
		JSONObject obj = data.getJSONObject(key);
		result.title = obj.optString("title");
		JSONArray items = obj.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (reviews) {
				DoubanReview review = new DoubanReview();
				review.title = item.optString("title");
				review.author = item.optString("author");
				review.content = item.optString("content");
				review.score = item.optString("score");
				result.items.add(review);
			} else {
				// Comments map info, extra and icon to infoText, extraText and imageUrl, while
				// reviews read author and content instead.
				DoubanComment comment = new DoubanComment();
				comment.title = item.optString("title");
				comment.infoText = item.optString("info");
				comment.extraText = item.optString("extra");
				comment.score = item.optString("score");
				comment.imageUrl = item.optString("icon");
				result.items.add(comment);
			}
		}
		return result;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			ArrayList result = new ArrayList();
			result.add(parseList(data, "comments", false));
			result.add(parseList(data, "reviews", true));
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
