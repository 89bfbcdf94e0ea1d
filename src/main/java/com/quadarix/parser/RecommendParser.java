/*
 * Parses a recommendation reply for the type set by setType before run. A negative status or any
 * JSON error gives result 1 and keeps the earlier item; otherwise the first entry of "data"
 * becomes the item and the result is 2. Only type 1 also creates info and caches the raw body
 * under "homeOtherWatch".
 */
package com.quadarix.parser;

import com.quadarix.core.OtherViewInfo;
import com.quadarix.core.RecommendItem;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is a notice, type 1 what other viewers watch (its body is cached for the next start).
 * The reply's first entry is the item.
 */
public class RecommendParser extends BaseParser {
	private int type = 0;
	private RecommendItem item = null;
	private OtherViewInfo info = null;

	public void setType(int type) {
		this.type = type;
	}

	public RecommendItem getItem() {
		return item;
	}

	public OtherViewInfo getInfo() {
		return info;
	}

	public void clear() {
		item = null;
		info = null;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// An empty "data" array throws here, so such a reply ends with result 1.
			JSONObject first = json.getJSONArray("data").getJSONObject(0);
			RecommendItem entry = new RecommendItem();
			entry.type = first.optInt("type");
			entry.value = first.optString("value");
			item = entry;
			// The type is read when run executes, so setType must come before the reply is parsed.
			if (type == 1) {
				info = new OtherViewInfo();
				saveCache("homeOtherWatch", responseBody);
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
