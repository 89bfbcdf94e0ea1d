/*
 * Singleton parser that holds the last successfully parsed ChannelOperation.
 */
package com.quadarix.parser;

import com.quadarix.core.ChannelOperation;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operation settings of the promotion channel.
 */
public class ChannelOperationParser extends BaseParser {
	private static ChannelOperationParser instance = null;
	private ChannelOperation operation = null;

	public static ChannelOperationParser getInstance() {
		if (instance == null) {
			instance = new ChannelOperationParser();
		}
		return instance;
	}

	/**
	 * Null until the first successful reply; a failed reply keeps the previous value.
	 */
	public ChannelOperation getOperation() {
		return operation;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			operation = new ChannelOperation();
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
