/*
 * Singleton parser that builds a whole new AppSetting from each reply and swaps it in only when
 * parsing succeeds.
 */
package com.quadarix.parser;

import com.quadarix.core.AppSetting;
import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app settings: home categories, sports entry, live switches, model group and the
 * subpackage list. Until a reply arrives the setting holds no categories and no subpackages.
 */
public class AppSettingParser extends BaseParser {
	private static AppSettingParser instance = null;
	private AppSetting setting = new AppSetting();

	public static AppSettingParser getInstance() {
		if (instance == null) {
			instance = new AppSettingParser();
		}
		return instance;
	}

	public AppSetting getSetting() {
		return setting;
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
			AppSetting s = new AppSetting();
			JSONArray names = data.optJSONArray("categories");
			if (names != null) {
				// Categories are set only when the array exists, and an empty array gives an empty
				// list.
				s.categories = new ArrayList();
				for (int i = 0; i < names.length(); i++) {
					s.categories.add(names.getString(i));
				}
			}
			// Absent keys give 0, false and "", except liveSupported, which defaults to true.
			s.sportsEntryType = data.optInt("sportsEntryType");
			s.liveBlocked = data.optBoolean("liveBlocked");
			s.liveSupported = data.optBoolean("liveSupported", true);
			s.modelGroupCode = data.optString("modelGroupCode");
			// SubpackageDownloader reads the "subpackages" array of this object.
			if (data.has("subpackages")) {
				// The whole data object is kept here, not just the array.
				s.subpackages = data;
			}
			// The setting is assigned last, so a failure part-way through keeps the previous
			// setting whole.
			setting = s;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
