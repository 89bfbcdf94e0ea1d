/*
 * Singleton parser that holds the last successfully parsed DeviceDetectInfo.
 */
package com.quadarix.parser;

import com.quadarix.core.DeviceDetectInfo;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's check of this TV model.
 */
public class DeviceDetectParser extends BaseParser {
	private static DeviceDetectParser instance = null;
	private DeviceDetectInfo info = null;

	public static DeviceDetectParser getInstance() {
		if (instance == null) {
			instance = new DeviceDetectParser();
		}
		return instance;
	}

	/**
	 * Null before the first successful reply; later failures keep the previous value.
	 */
	public DeviceDetectInfo getInfo() {
		return info;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			info = new DeviceDetectInfo();
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
