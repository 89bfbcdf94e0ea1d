/*
 * Singleton parser whose run branches on the type set before the request and stores each reply
 * kind in its own field, so earlier results of other kinds stay readable. A failed reply, meaning
 * a negative status or malformed JSON, sets result 1 and leaves every field as it was.
 */
package com.quadarix.parser;

import com.quadarix.account.AccountDetail;
import com.quadarix.account.AccountInfo;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the sign-in server. The type says which request was sent: 0 account QR code, 1 poll
 * of a QR session, 2 token refresh, 3 account info, 4 device-binding QR code, 5 data merge,
 * 6 saved case data.
 */
public class AccountParser extends BaseParser {
	private static AccountParser instance = null;
	private int type = 0;
	private AccountInfo accountInfo = null;
	private AccountDetail detail = null;
	private AccountDetail extra = null;
	private AccountDetail more = null;
	private String token = "";

	public static AccountParser getInstance() {
		if (instance == null) {
			instance = new AccountParser();
		}
		return instance;
	}

	/**
	 * Must be set before run, because run reads it to choose the target field; types 0 and 4 both
	 * land in detail.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public String getToken() {
		return token;
	}

	public AccountDetail getDetail() {
		return detail;
	}

	public AccountDetail getExtra() {
		return extra;
	}

	public AccountDetail getMore() {
		return more;
	}

	/**
	 * A missing status becomes 0, and a missing data object leaves qrUrl and connectId unset;
	 * optString gives "" for absent keys.
	 */
	private AccountDetail parseDetail(JSONObject json) {
		AccountDetail d = new AccountDetail();
		d.status = json.optInt("status");
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			d.qrUrl = data.optString("qrUrl");
			d.connectId = data.optString("connectId");
		}
		return d;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			switch (type) {
			case 1:
			case 3:
				// A QR session that is not scanned yet gives an account without a token.
				JSONObject data = json.getJSONObject("data");
				AccountInfo info = new AccountInfo();
				info.accountId = data.optString("accountId");
				info.name = data.optString("name");
				info.avatarUrl = data.optString("avatarUrl");
				info.token = data.optString("token");
				info.refreshToken = data.optString("refreshToken");
				// The whole account is replaced, so fields absent from this reply become empty
				// strings.
				accountInfo = info;
				break;
			case 2:
				// A missing data object fails the reply and keeps the previous token, while a data
				// object without a token stores "".
				token = json.getJSONObject("data").optString("token");
				break;
			case 5:
				extra = parseDetail(json);
				break;
			case 6:
				more = parseDetail(json);
				break;
			default:
				detail = parseDetail(json);
				break;
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
