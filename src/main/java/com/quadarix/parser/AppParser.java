/*
 * Singleton parser that fills either the detail or the recommendation, chosen by the type set
 * before the request, and leaves the other untouched.
 */
package com.quadarix.parser;

import com.quadarix.core.AppDetail;
import com.quadarix.core.AppRecommendInfo;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is the recommended-apps subject, type 1 the detail of the app set with setSid.
 */
public class AppParser extends BaseParser {
	private static AppParser instance = null;
	private int type = 0;
	private String sid = "";
	private AppRecommendInfo recommend = null;
	private AppDetail detail = null;

	public static AppParser getInstance() {
		if (instance == null) {
			instance = new AppParser();
		}
		return instance;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public AppRecommendInfo getRecommend() {
		return recommend;
	}

	public AppDetail getDetail() {
		return detail;
	}

	/**
	 * Both fields stay null after this until a successful reply of their type arrives.
	 */
	public void clear() {
		recommend = null;
		detail = null;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// Any type other than 1 counts as a recommendation; a negative status or malformed
			// JSON sets result 1 and keeps both fields.
			if (type == 1) {
				detail = new AppDetail();
			} else {
				recommend = new AppRecommendInfo();
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
