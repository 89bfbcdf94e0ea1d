/*
 * Parses a login response into one LoginInfo, which getInstance exposes as a lazily created shared
 * parser. On a non-negative status it stores token, user id, server date and debug flag, resyncs
 * time when the server date differs from the local one by more than five minutes, and saves the
 * group code and a domain list in AppPreferences. On a negative status or any exception it marks
 * the user logged out and clears the stored user id.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;
import com.quadarix.model.LoginInfo;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.TimeSync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class LoginParser extends BaseParser
{
	private static LoginParser instance = null;
	private String tag = "LoginParser";

	private LoginInfo loginInfo;
	private String params = "";
	
	public static LoginParser getInstance()
	{
		if(instance == null)
			instance = new LoginParser();
		return instance;
	}
	
	public LoginParser()
	{
		loginInfo = new LoginInfo();
	}

	/**
	 * Builds "key=value" pairs joined by ";" from a fixed key list in that order, skipping absent
	 * or empty keys, e.g. {"api":"y","vod":"x"} gives "vod=x;api=y".
	 */
	private void parseDomain(JSONObject domain) {
		try {
			ArrayList keys = new ArrayList();
			String item = "";
			// Reset so a repeated login does not append to the previous list.
			params = "";
			
			keys.add("vod");
			keys.add("voduc");
			keys.add("passport");
			keys.add("rec");
			keys.add("api");
			keys.add("u");
			keys.add("search");
			keys.add("log");
			keys.add("logupload");
			keys.add("ms");
			keys.add("openApi");
			keys.add("portaltest");
			keys.add("sports");
			keys.add("bus");
			keys.add("help");
			keys.add("mobile");
			keys.add("parse");
			keys.add("media");
			
			for (int i = 0; i < keys.size(); i++) {
				item = "";
				if (domain.has((String)keys.get(i))) {
					item = (String)keys.get(i);
				}
				if (item.length() > 0) {
					appendParam(domain, item);
				}
			}
			
			AppPreferences.getInstance().setDomainList(params);
			AppPreferences.getInstance().initDomainMap();
		} catch (Exception e) {
			return;
		}
	}
	
	private void appendParam(JSONObject domain, String key) {
		try {
			String value = domain.optString(key);
			
			if (value != null && value.length() > 0) {
				// The separator is written only before the second and later pairs.
				if (params.length() > 0) {
					params = new StringBuilder(String.valueOf(params)).append(";").toString();
				}
				
				params = new StringBuilder(String.valueOf(params)).append(key).append("=").append(value).toString();
			}
		} catch (Exception e) {
			return;
		}
	}
	
	public LoginInfo getLoginInfo()
	{
		return loginInfo;
	}
	
	@Override
	public void run()
	{
		try
		{
			JSONObject json = new JSONObject(responseBody);
        	int status = json.getInt("status");
        	if(status >= 0)
        	{
        		// Set before the required fields are read; if "token" or the others are missing,
        		// the catch resets it to false.
        		loginInfo.loggedIn = true;
        		loginInfo.token = json.getString("token");
        		loginInfo.userId = json.getString("userId");
        		loginInfo.date = json.getString("date");
        		String group =  json.optString("groupCode");
        		JSONObject domaine = json.optJSONObject("domain");
        		// "debug" is required, and any value other than "0" turns debug on.
        		if(json.getString("debug").equals("0"))
        			loginInfo.debug = false;
        		else
        			loginInfo.debug = true;
				
				// Set before the date handling; if a date fails to parse, the catch overrides this
				// with 1 and marks the user logged out.
				setResult(2);

        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        		Date currDate = sdf.parse(TimeSync.getCurrentTime());
        		Date loginDate = sdf.parse(loginInfo.date);
        		long diff = Math.abs(loginDate.getTime() - currDate.getTime()); 
        		// Integer division truncates, so a gap of 5 min 59 s gives 5 and no sync, while 6
        		// minutes triggers one.
        		long minutes = diff / (1000 * 60);
        		//相差超过5分钟
        		if (minutes > 5) {
        			TimeSync.sync(loginInfo.date);
				}
        		
        		AppPreferences.getInstance().setGroupId(group);
        		
        		if (domaine != null) {
					parseDomain(domaine);
				}
        	}
        	else
        	{
        		loginInfo.loggedIn = false;
        		AppPreferences.getInstance().setUserId("");
        		setResult(1);
        	}
		}
		catch(Exception e)
		{
			loginInfo.loggedIn = false;
			AppPreferences.getInstance().setUserId("");
			setResult(1);
			StatsReporter.logDebug(tag, "parse error");			
		}
	}
}
