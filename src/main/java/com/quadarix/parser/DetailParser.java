/*
 * Singleton parser holding one ProgramDetail, which replies, setDetail and clear each replace.
 */
package com.quadarix.parser;

import com.quadarix.core.ProgramDetail;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail of one program. getDetail never gives null: before a reply it is an empty detail.
 */
public class DetailParser extends BaseParser {
	private static DetailParser instance = null;
	private ProgramDetail detail = new ProgramDetail();

	public static DetailParser getInstance() {
		if (instance == null) {
			instance = new DetailParser();
		}
		return instance;
	}

	/**
	 * Lets a caller install a detail directly; the next successful reply replaces it.
	 */
	public void setDetail(ProgramDetail detail) {
		this.detail = detail;
	}

	public ProgramDetail getDetail() {
		return detail;
	}

	public void clear() {
		detail = new ProgramDetail();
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
			ProgramDetail d = new ProgramDetail();
			// A missing data object or sid fails the reply with result 1 and keeps the current
			// detail.
			d.sid = data.getString("sid");
			detail = d;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
