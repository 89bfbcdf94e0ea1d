/*
 * Singleton parser that turns the data array into MsgSelectInfo objects and keeps them in server
 * order.
 */
package com.quadarix.parser;

import com.quadarix.bean.MsgSelectInfo;
import com.quadarix.model.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message centre's messages (MsgSelectInfo), newest first as the server sends them.
 */
public class MessageParser extends BaseParser {
	private static MessageParser instance = null;
	private ArrayList list = new ArrayList();

	public static MessageParser getInstance() {
		if (instance == null) {
			instance = new MessageParser();
		}
		return instance;
	}

	public ArrayList getList() {
		return list;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			ArrayList result = new ArrayList();
			JSONArray items = json.getJSONArray("data");
			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				// Absent strings become "" and an absent type becomes 0.
				MsgSelectInfo msg = new MsgSelectInfo();
				msg.title = obj.optString("title");
				msg.content = obj.optString("content");
				msg.time = obj.optString("time");
				msg.type = obj.optInt("type");
				msg.sid = obj.optString("sid");
				msg.linkSid = obj.optString("linkSid");
				result.add(msg);
			}
			// The old list is replaced only after every entry parses; a non-object entry fails the
			// reply with result 1.
			list = result;
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
