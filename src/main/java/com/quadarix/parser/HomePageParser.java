/*
 * Parses home-page position groups and their items from responseBody into recommendList; groups of
 * type 7 are also kept in recommendSubList. The page type set by setPageType picks the cache key
 * for the raw body. Only for type 0 does it let status track loading (1), loaded (2) and failed
 * (3). When the body cannot be parsed, run retries with stored data before reporting failure. One
 * shared instance holds all this state.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;
import com.quadarix.model.PositionGroup;
import com.quadarix.model.PositionItem;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageParser extends BaseParser {
	private static HomePageParser instance = null;
	private String tag = "HomePageParser";
	private ArrayList recommendList = new ArrayList();
	private ArrayList recommendSubList = new ArrayList();
	/**
	 * Types 0, 1 and 2 pick the keys "homeRecommend", "sport_homeRecommend" and
	 * "kid_homeRecommend"; other values skip saving.
	 */
	private int pageType = 0;
	/**
	 * Changed only while pageType is 0: 1 on setPageType, 2 or 3 after a parse, 0 on reset.
	 */
	private int status = 0;	
	/**
	 * Both lists are cleared first, so a failure part way through leaves only the groups finished
	 * before it.
	 */
	private void parsePositions(JSONObject rt){
		recommendList.clear();
		recommendSubList.clear();
		try {
			JSONObject object = rt.getJSONObject("position");
			JSONArray array = object.getJSONArray("positions");
			for (int i = 0; i < array.length(); i++) {
				JSONObject objectTemp = (JSONObject) array.opt(i);
				PositionGroup group = new PositionGroup();
				group.code = objectTemp.getString("code");
				group.type = objectTemp.optInt("type");
				group.title = objectTemp.getString("title");
				group.items =  new ArrayList();
				
				JSONArray items = objectTemp.getJSONArray("positionItems");
				for (int j = 0; j < items.length(); j++) {
					PositionItem item = new PositionItem();
					Object obj = items.opt(j);
					// A non-object entry fails the parse: nothing is cached and the current
					// group is dropped.
					if (obj instanceof JSONObject) {
						JSONObject job = (JSONObject) obj;
						item.picType = job.getInt("picType");
						// picType 0 takes the image from "value" and 1 from "icon1"; any other
						// value leaves it empty.
						switch (item.picType) {
						case 0:
							item.imageUrl = job.getString("value");
							break;
						case 1:
							item.imageUrl = job.getString("icon1");
							break;
						default:
							item.imageUrl = "";
						}						
						// getInt and getString throw on a missing key and fail the whole parse,
						// while optInt and optString fall back to 0 and "".
						item.isHd = job.getInt("item_isHd");
						item.type = job.optInt("type");
						item.duration = job.getInt("item_duration");
						item.positionInfo = job.getString("position_info");
						item.positionTag = job.getString("position_tag");
						item.contentType = job.getString("item_contentType");
						item.linkType = job.getInt("link_type");
						item.sid = job.getString("item_sid");
						item.title = job.getString("title");
						item.score = job.getString("item_score");
						item.episodeCount = job.getString("item_episodeCount");
						item.episode = job.getString("item_episode");
						item.linkValue = job.getString("link_value");
						item.year = job.getString("item_year");
						item.dataUrl = "";
						item.itemType = -1;
						item.recommendType = job.optString("recommendType");
						if (job.has("item_type")) {
							item.itemType = job.optInt("item_type");
						}
						if (job.has("data_url")) {
							item.dataUrl = job.optString("data_url");
						}
						item.subscriptCode = "";
						item.subscriptUrl = "";
						if (job.has("subscriptCode")) {
							item.subscriptCode = job.optString("subscriptCode");
						}
						if (job.has("subscriptUrl")) {
							item.subscriptUrl = job.optString("subscriptUrl");
						}
						// Link type 4 with no subscript gets "ZT". Link type 1 gets "YG" for
						// item_type 2, even over a server value, or "LG" for an HD item with no
						// code.
						if(item.linkType == 4){
							if(item.subscriptCode.length() == 0 && item.subscriptUrl.length() == 0)
							{
								item.subscriptCode = "ZT";
							}
						}else if(item.linkType == 1){
							if (job.has("item_type")
									&& job.optInt("item_type") == 2) {
								item.subscriptCode = "YG";
							} else {
								if (item.isHd == 1 && item.subscriptCode.length() == 0) {
									item.subscriptCode = "LG";
								}
							}
						}
						group.items.add(item);
					} else {
						System.out.println(obj);
						throw new JSONException("position item: " + obj);
					}

				}
				// Type 7 groups go into both lists.
				if(group.type == 7){
					recommendSubList.add(group);
				}
				recommendList.add(group);
				StatsReporter.logDebug(tag, "recommend title:"+ group.title + " size:"+ group.items.size());
			}
			StatsReporter.logDebug(tag, "recommendList size:"+ recommendList.size());
			// The raw body is cached only after every group has parsed.
			switch (pageType) {
			case 0:
				saveCache("homeRecommend", responseBody);
				break;
			case 1:
				saveCache("sport_homeRecommend", responseBody);
				break;
			case 2:
				saveCache("kid_homeRecommend", responseBody);
				break;
			default:
				break;
			}

			if(pageType==0)
			{
				status = 2;
			}
			setResult(2);
			return;
		} catch (JSONException e) {
			StatsReporter.logDebug(tag, "parse list error");
			if(pageType==0)
			{
				status = 3;
			}
			setResult(1);
			return;
		}
	}
	public static HomePageParser getInstance(){
		if(instance==null){
			instance = new HomePageParser();
			
		}
		return instance;
	}
	public void setPageType(int type){
		pageType = type;
		if(pageType==0)
		{
			status = 1;//loading
		}
	}
	public ArrayList getRecommendList(){
		return recommendList;
	}
	public int getCount()
	{
		return recommendList.size();
	}
	public int getStatus()
	{
		return status;
	}
	public void reset()
	{
		recommendList.clear();
		recommendSubList.clear();
		if(pageType==0)
		{
			status = 0;
		}
	}	
	@Override
	public void run() {
		try {
			JSONObject rootJSON = new JSONObject(responseBody);
			// This local status shadows the field. A negative value sets result 1 and, for page
			// type 0, the field to 3.
			int status = rootJSON.getInt("status");						
			if(status<0)
			{
				if(pageType==0)
				{
					this.status = 3;
				}
				setResult(1);
				return;
			}
			parsePositions(rootJSON);

		} catch (JSONException e) {
			// The fallback uses the page type's cache key. The string from getDownloadRoot is
			// parsed as the response, and the progress value is discarded.
			String key = pageType==1 ? "sport_" : pageType==2 ? "kid_" : "";
			key += "homeRecommend";
			if(AppPreferences.getInstance().hasDownloadTask(key))
			{
				AppPreferences.getInstance().getDownloadProgress(key);
				String cached = AppPreferences.getInstance().getDownloadRoot();
				if(cached.length()>0)
				{
					try {
						JSONObject obj = new JSONObject(cached);
						parsePositions(obj);
						return;
					} catch (JSONException e1) {					
					}						
				}					
			}
			// Reached when no task is stored, the stored string is empty, or it also fails to
			// parse.
			StatsReporter.logDebug(tag, "parse error");
			setResult(1);
		}
	}
	}
