/*
 * Singleton that parses the list sites from "data": each entry becomes a ProgramGroup with
 * totalPages and its tags, stored under the entry's "code". The finished map replaces the old one
 * and the raw body is cached under "listSite". getSite, getPrograms and getIndex read that map;
 * all give null or 0 for a code it does not hold.
 */
package com.quadarix.parser;

import com.quadarix.data.ProgramItem2;
import com.quadarix.model.BaseParser;
import com.quadarix.model.ProgramGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list sites: per site code (a category such as "movie", or a subject list) its tags
 * (ProgramItem2). The body is cached for the next start.
 */
public class SiteParser extends BaseParser {
	private static SiteParser instance = null;
	private Map sites = new HashMap();

	public static SiteParser getInstance() {
		if (instance == null) {
			instance = new SiteParser();
		}
		return instance;
	}

	public ProgramGroup getSite(String code) {
		return (ProgramGroup) sites.get(code);
	}

	public ArrayList getPrograms(String code) {
		// An unknown site code gives null rather than an empty list.
		ProgramGroup group = getSite(code);
		return group == null ? null : group.items;
	}

	/** Position of the tag tagCode in the site, or 0 when it is not there. */
	public int getIndex(String code, String tagCode) {
		// A missing site or a null tagCode also gives 0, the same as a match at the first
		// position, so callers can't tell those apart.
		ProgramGroup group = getSite(code);
		if (group != null && tagCode != null) {
			for (int i = 0; i < group.items.size(); i++) {
				if (tagCode.equals(((ProgramItem2) group.items.get(i)).code)) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			Map result = new HashMap();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject site = data.getJSONObject(i);
				ProgramGroup group = new ProgramGroup();
				group.totalPages = site.optInt("totalPages");
				// Every site entry must carry "items" and "code"; one missing either throws and
				// the whole reply ends with result 1, keeping the earlier map.
				JSONArray tags = site.getJSONArray("items");
				for (int j = 0; j < tags.length(); j++) {
					JSONObject obj = tags.getJSONObject(j);
					ProgramItem2 tag = new ProgramItem2();
					tag.code = obj.optString("code");
					tag.name = obj.optString("name");
					// A tag without "title" shows its name instead.
					tag.title = obj.optString("title", tag.name);
					tag.subTitle = obj.optString("subTitle");
					tag.description = obj.optString("description");
					tag.contentType = obj.optString("contentType");
					tag.templateCode = obj.optString("templateCode");
					tag.requestType = obj.optString("requestType");
					tag.type = obj.optInt("type");
					tag.linkType = obj.optInt("linkType");
					group.items.add(tag);
				}
				// A repeated site code keeps the later entry.
				result.put(site.getString("code"), group);
			}
			sites = result;
			// The body is cached only after the map has been built and swapped in.
			saveCache("listSite", responseBody);
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
