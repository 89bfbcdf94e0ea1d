/*
 * Parser without a shared instance that keeps the songs and their sids as parallel lists, plus a
 * flag telling whether a load has succeeded.
 */
package com.quadarix.parser;

import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The collected kids songs (ProgramItem3; collectType is the song's sid) and their sids.
 */
public class KidsSongParser extends BaseParser {
	private ArrayList songs = new ArrayList();
	private ArrayList songIds = new ArrayList();
	private boolean loaded = false;

	/**
	 * Once the songs are loaded the callback is answered at once and false is returned; before
	 * that true says the list still has to be requested.
	 */
	public boolean registerCallback(DataLoadCallback callback) {
		// loaded is set only by a successful run and never cleared here, so after one load every
		// later call answers at once with 2.
		if (loaded) {
			if (callback != null) {
				callback.onResult(2);
			}
			return false;
		}
		return true;
	}

	public ArrayList getSongs() {
		return songs;
	}

	public ArrayList getSongIds() {
		return songIds;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			ArrayList list = new ArrayList();
			ArrayList ids = new ArrayList();
			JSONArray items = json.getJSONArray("data");
			for (int i = 0; i < items.length(); i++) {
				ProgramItem3 song = parseItem(items.getJSONObject(i), "kids_song");
				// For example, an item with sid "s1" gets collectType "s1" and adds "s1" to
				// songIds at the same index.
				song.collectType = song.sid;
				list.add(song);
				ids.add(song.sid);
			}
			// Both lists and the flag change together, and only after every item has parsed.
			songs = list;
			songIds = ids;
			loaded = true;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
