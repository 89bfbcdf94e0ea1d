/*
 * Updates ResourceStore states for the entries in a JSON "subpackages" array. Codes other than
 * sports, worldcup and kids only get state and source 0 if the store already has them, or 2 if it
 * does not. For those three codes the "subpackage" value is stored. If AppPreferences already
 * holds that value as the add-on, the state is 2. Otherwise the same value goes to
 * ResourceDownloader with a SubpackageDownloadTask and the store's path, and the state moves from
 * 0 to 1 once the download call returns. A JSONException stops the loop.
 */
package com.quadarix.helper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quadarix.common.ResourceDownloader;

public class SubpackageDownloader {

	public static void syncSubpackages(JSONObject json)
	{
		// codes whose subpackages are downloaded separately
		Set sset = new HashSet();
		sset.add("sports");
		sset.add("worldcup");
		sset.add("kids");
		
		try {
			JSONArray subpackages = json.getJSONArray("subpackages");
			for (int i = 0, len = subpackages.length(); i < len; i++)
			{
				JSONObject sp = subpackages.getJSONObject(i);
				String code = sp.optString("code");
				boolean has = ResourceStore.getInstance().contains(code);
				if (!sset.contains(code))
				{
					if (has) {
						ResourceStore.getInstance().setState(0, code);
						ResourceStore.getInstance().setSource(0, code);
					}
					else {
						ResourceStore.getInstance().setState(2, code);
						ResourceStore.getInstance().setSource(2, code);
					}
					continue;
				}
				String version = sp.optString("subpackage");
				ResourceStore.getInstance().setSubpackage(version, code);
				// The "subpackage" value is compared with the installed add-on and is also passed
				// to the downloader.
				if (AppPreferences.getInstance().getAddon(code).equals(version)) {
					ResourceStore.getInstance().setState(2, code);
					ResourceStore.getInstance().setSource(2, code);
				}
				else {
					StatsReporter.logDebug("ResourceDownLoad", "download url: " + sp.optString("subpackage"));
					String md5 = sp.optString("md5");
					ResourceStore.getInstance().setState(0, code);
					String paht = ResourceStore.getInstance().getPath(code);
					StatsReporter.logDebug("ResourceDownLoad", "download start at: " + TimeSync.getCurrentTime() + " to path " + paht);
					ResourceDownloader.download(version, new SubpackageDownloadTask(code, version, md5, paht), paht, md5);
					ResourceStore.getInstance().setState(1, code);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
