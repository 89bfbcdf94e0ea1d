/*
 * Singleton that parses the filter sites from the "data" array, keyed by each entry's "code", and
 * caches the raw body under "retrievalSite". getSite gives null for a code the last good reply did
 * not hold.
 */
package com.quadarix.parser;

import com.quadarix.core.RetrievalSite;
import com.quadarix.model.BaseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The retrieval (filter) sites, kept per content type code.
 */
public class RetrievalSiteParser extends BaseParser {
	private static RetrievalSiteParser instance = null;
	private Map sites = new HashMap();

	public static RetrievalSiteParser getInstance() {
		if (instance == null) {
			instance = new RetrievalSiteParser();
		}
		return instance;
	}

	public RetrievalSite getSite(String code) {
		return (RetrievalSite) sites.get(code);
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// A fresh map replaces the old one only after all entries parsed; an entry without
			// "code" fails the whole reply. A repeated code keeps the later entry.
			Map result = new HashMap();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				result.put(data.getJSONObject(i).getString("code"), new RetrievalSite());
			}
			sites = result;
			saveCache("retrievalSite", responseBody);
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
