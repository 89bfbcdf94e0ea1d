/*
 * Parses live-TV JSON responses into in-memory channel groups, programme schedules, first-day
 * schedules, current-programme entries and a kid channel list; the mode set beforehand decides
 * which parse run() performs. run() reloads the source blacklist from AppPreferences, then calls
 * one parse method, which drops streams or lookback URLs whose source is blacklisted or empty and
 * ends with setResult(2) on success or setResult(1) on a negative status or JSON error. The
 * favourites group is found through its name's position in groupNames, so channelGroups and
 * groupNames must stay index-aligned, and favoriteSids must follow the favourites group's channel
 * order. Getters hand out the fields themselves, so callers see later parses.
 */
package com.quadarix.parser;

import android.text.TextUtils;

import com.quadarix.model.BaseParser;
import com.quadarix.model.Channel;
import com.quadarix.model.ChannelGroup;
import com.quadarix.model.NowProgram;
import com.quadarix.model.ProgramDay;
import com.quadarix.model.ProgramItem;
import com.quadarix.model.StreamUrl;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChannelParser extends BaseParser
{
	private String tag = "LiveChannelParser";

	/**
	 * Group list shown to the user; after a successful channel-list parse, index 0 is always the
	 * favourites group.
	 */
	private ArrayList channelGroups = new ArrayList();//频道列表
	/**
	 * Maps station name to sid; when two channels share a station, the one parsed later overwrites
	 * the earlier entry.
	 */
	private Map channelSids = new HashMap();
	/**
	 * Kept parallel to channelGroups: groupNames.indexOf(favoriteGroupName) is used as the
	 * favourites group's index in channelGroups.
	 */
	private ArrayList groupNames = new ArrayList();
	/**
	 * sid to ArrayList of ProgramDay; each parseChannelPrograms call adds or replaces one entry,
	 * and entries stay until clearPrograms or reset.
	 */
	private Map programsBySid = new HashMap();
	/**
	 * channelCode to NowProgram, rebuilt on every non-empty current-programme response.
	 */
	private Map nowPrograms = new HashMap();

	/**
	 * Selects the parse in run(): 0 channel list, 1 one channel's schedule, 2 current programmes,
	 * 3 first-day schedules, 4 kid channels.
	 */
	private int mode = 0;//接口种类
	private Map channelCache = new HashMap();
	/**
	 * sid to the first ProgramDay of that channel only.
	 */
	private Map firstDayPrograms = new HashMap();	//第一天节目单

	/**
	 * Must hold the favourites group's sids in the same order as its channels, because
	 * updateFavorite removes from both lists at one shared index.
	 */
	private ArrayList favoriteSids = new ArrayList();	//收藏频道Sid
	private String favoriteGroupName = "我的频道";
	private String favoriteGroupCode = "collect";

	/**
	 * Taken from "timeshiftflag"; optBoolean yields false when the key is absent.
	 */
	private boolean timeshift = false;

	/**
	 * Stays null until setMode(4) creates it; parseKidChannels clears it without a null check, so
	 * setMode(4) must come first.
	 */
	private ArrayList kidChannels = null;

	/**
	 * Rebuilt from preferences at the start of every run().
	 */
	private ArrayList blackList = null;

	public LiveChannelParser()
	{

	}

	/**
	 * An empty or null source code counts as blacklisted, so such streams are always dropped. A
	 * null list blocks nothing, empty list entries are ignored, and matching ignores case, e.g.
	 * entry "abc" blocks "ABC".
	 */
	private boolean isBlacklisted(String sourceCode)
	{
		if (TextUtils.isEmpty(sourceCode))
		{
			StatsReporter.logDebug(tag, "source code is empty.");
			return true;
		}

		if (blackList == null)
		{
			StatsReporter.logDebug(tag,"black list is null.");
			return false;
		}

		for (int i = 0, size = blackList.size(); i < size; i++)
		{
			String blackSourceCode = (String)blackList.get(i);
			if (TextUtils.isEmpty(blackSourceCode))
			{
				continue;
			}

			if (blackSourceCode.equalsIgnoreCase(sourceCode))
			{
				return true;
			}
		}

		return false;
	}

	private void parseChannelList()
	{
		try
		{
			// A malformed body throws JSONException, which the catch below turns into result 1.
			JSONObject json = new JSONObject(responseBody);

			ChannelGroup group = null;
			Channel channel = null;
			ChannelGroup favoriteGroup = new ChannelGroup();
			StreamUrl streamUrl = null;
			// A negative status leaves the earlier lists untouched; a missing "status" throws and
			// takes the catch path.
			if(json.getInt("status") >= 0)
			{
				// Any required field missing later throws and ends the parse with result 1, after
				// these lists have already been cleared.
				channelGroups.clear();
				channelSids.clear();
				favoriteSids.clear();
				groupNames.clear();

				timeshift = json.optBoolean("timeshiftflag");

				favoriteGroup.name = favoriteGroupName;
				favoriteGroup.code = favoriteGroupCode;
				favoriteGroup.channels = new ArrayList();
				// Saved favourite sids; a channel in this list is added to the favourites group as
				// it is parsed.
				ArrayList favorites = AppPreferences.getInstance().getLocalFavoriteList(false);

				JSONArray arr = json.getJSONArray("ChannelGroupList");
				for(int i = 0; i < arr.length(); i++)
				{
					JSONObject obj = (JSONObject)arr.opt(i);
					group = new ChannelGroup();
					group.name = obj.getString("name");
					group.code = obj.getString("code");
					group.channels = new ArrayList();
					JSONArray arr1 = obj.getJSONArray("channelList");
					for(int j = 0; j < arr1.length(); j++)
					{
						JSONObject obj1 = (JSONObject)arr1.opt(j);
						channel = new Channel();

						boolean showType2 = false;
						// optString gives "" when "type" is absent, so only an explicit "2" sets
						// the flag; type-2 channels are kept even with no playable streams.
						if(obj1.optString("type").equalsIgnoreCase("2"))
							showType2 = true;
						channel.index = obj1.getInt("index");
						channel.lookBack = false;
						if(obj1.getInt("isLookBack") == 1)
							channel.lookBack = true;
						channel.positionCode = obj1.getString("positionCode");
						channel.sid = obj1.getString("sid");
						channel.station = obj1.getString("station");
						channel.stationCode = obj1.getString("stationCode");
						channel.logo = obj1.getString("logo");
						channel.icon = obj1.getString("icon1");
						channel.areaCode = obj1.getString("areaCode");
						// Starts false and turns true once any kept stream has timeshift 1.
						channel.timeshift = false;
						if(obj1.has("type"))
							channel.type = obj1.getInt("type");
						channel.streams = new ArrayList();
						JSONArray arr2 = obj1.getJSONArray("streamings");
						for(int k = 0; k < arr2.length(); k++)
						{
							JSONObject obj2 = (JSONObject)arr2.opt(k);
							streamUrl = new StreamUrl();

							// sourceCode is read before the blacklist check, so getString throws
							// for a missing key even on streams that would be skipped.
							String sourceCode = obj2.getString("sourceCode");
							streamUrl.url = obj2.getString("url");
							streamUrl.alias = obj2.optString("alias");

							// A blocked stream is never added, and its "source" field is never
							// read.
							if (isBlacklisted(sourceCode)) {
								continue;
							}
							
							//去掉_mtv后缀
							if (sourceCode.contains("_mtv")) {
								streamUrl.sourceCode = sourceCode.substring(0, sourceCode.indexOf("_mtv"));
							} else {
								streamUrl.sourceCode = sourceCode;
							}
							
							String source = obj2.getString("source");
							//去掉_mtv后缀
							if (source.contains("_mtv")) {
								streamUrl.source = source.substring(0, source.indexOf("_mtv"));
							} else {
								streamUrl.source = source;
							}

							// optInt gives 0 when "timeshift" is missing, so such streams count as
							// non-timeshift.
							if (obj2.optInt("timeshift") == 1) {
								streamUrl.timeshift = true;
								if (channel.timeshift == false) channel.timeshift = true;
							} else {
								streamUrl.timeshift = false;
							}

							channel.streams.add(streamUrl);
						}

						// A channel is kept only when it is type 2 or at least one stream survived
						// the blacklist.
						if (showType2 || (channel != null && channel.streams != null && channel.streams.size() > 0))
						{
							group.channels.add(channel);
							channelSids.put(channel.station, channel.sid);

							//收藏
							if(favorites.contains(channel.sid))
							{
								// A channel listed in several groups enters the favourites group
								// once, from its first kept occurrence.
								if (!favoriteSids.contains(channel.sid)) {
									favoriteGroup.channels.add(channel);
									favoriteSids.add(channel.sid);
								}
							}
						}
					}

					// Groups left empty after filtering are dropped from both lists, keeping
					// channelGroups and groupNames aligned.
					if (group != null && group.channels != null && group.channels.size() > 0) {
						channelGroups.add(group);
						groupNames.add(group.name);
					}
				}
				// The favourites group is inserted even when it has no channels; inserting at 0 in
				// both lists keeps the indexes matched.
				channelGroups.add(0, favoriteGroup);
				groupNames.add(0, favoriteGroup.name);

				// Hands the raw body to the inherited saveCache under "liveChannel", only after a
				// successful parse.
				saveCache("liveChannel", responseBody);
				// The logged count includes the favourites group.
				StatsReporter.logDebug(tag, "channelList:" + channelGroups.size());
				setResult(2);
			}
			else
			{
				setResult(1);
			}
		}
		catch(JSONException e)
		{
			setResult(1);
			StatsReporter.logDebug(tag, "parse channelList error");
		}
	}

	/**
	 * Only the first entry of "ChannelList" is read, and its schedule is stored under that entry's
	 * sid.
	 */
	private void parseChannelPrograms()
	{
		try
		{
			JSONObject json = new JSONObject(responseBody);

			if(json.getInt("status") >= 0)
			{
				JSONArray arr0 = json.getJSONArray("ChannelList");
				if (arr0.length() != 0)
				{
					ProgramDay day = null;
					ProgramItem item = null;
					StreamUrl url = null;

					ArrayList programs = new ArrayList();
					JSONObject obj0 = (JSONObject)arr0.opt(0);
					boolean showType2 = false;
					// has() is checked first, so a channel without "type" is treated as
					// non-type-2.
					if (obj0.has("type") && "2".equalsIgnoreCase(obj0.getString("type")))
						showType2 = true;
					String sid = obj0.getString("sid");

					JSONArray arr1 = obj0.getJSONArray("channelItems");
					for (int i = 0; i < arr1.length(); i++)
					{
						JSONObject obj1 = (JSONObject) arr1.opt(i);
						day = new ProgramDay();
						day.playDate = obj1.getString("playDate");
						day.items = new ArrayList();

						JSONArray arr2 = obj1.getJSONArray("items");
						for (int j = 0; j < arr2.length(); j++)
						{
							JSONObject obj2 = (JSONObject) arr2.opt(j);
							item = new ProgramItem();
							item.isHD = obj2.getInt("isHD");
							item.itemSid = obj2.getString("itemSid");
							item.contentType = obj2.getString("contentType");
							item.title = obj2.getString("title");
							item.channelCode = obj2.getString("channelCode");
							item.score = obj2.getString("score");
							item.icon = obj2.getString("icon1");
							item.duration = obj2.getString("duration");
							item.status = obj2.getString("status");
							item.beginTime = obj2.getString("beginTime");
							item.lookBackTime = obj2.getString("lookBackTime");

							item.tags = "";
							if(obj2.has("itemTags"))
							{
								JSONArray arr = obj2.getJSONArray("itemTags");
								for(int k = 0; k < arr.length(); k++)
								{
									// Tags are joined with "/", e.g. ["a","b","c"] becomes
									// "a/b/c"; with no "itemTags" the string stays "".
									item.tags += arr.optString(k);
									if(k + 1 < arr.length())
										item.tags += "/";
								}
							}

							// "lookBackUrl" is required, so an item without it aborts the whole
							// parse.
							JSONArray arr3 = obj2.getJSONArray("lookBackUrl");
							item.lookBackUrls = new ArrayList();
							for(int m = 0; m < arr3.length(); m++)
							{
								JSONObject obj3 = (JSONObject)arr3.opt(m);
								url = new StreamUrl();
								url.source = obj3.getString("source");
								url.sourceCode = "";
								url.url = obj3.getString("url");
								url.alias = "";

								// Lookback URLs are checked by "source", because sourceCode is
								// always "" here and would be treated as blacklisted.
								if (isBlacklisted(url.source))
								{
									continue;
								}

								item.lookBackUrls.add(url);
							}

							// For non-type-2 channels, items without lookback URLs, days without
							// items and an empty schedule are dropped in turn.
							if (showType2 || (item != null && item.lookBackUrls != null && item.lookBackUrls.size() > 0))
							{
								day.items.add(item);
							}
						}

						if (showType2 || (day != null && day.items != null && day.items.size() > 0))
						{
							programs.add(day);
						}
					}

					if (showType2 || (programs != null && programs.size() > 0))
					{
						// When nothing survives filtering, an earlier entry for this sid is left
						// as it was, or getDayPrograms returns null if there is none.
						programsBySid.put(sid, programs);
					}

					// Success is reported even when nothing was stored.
					setResult(2);
				}
				else
				{
					setResult(1);
				}
			}
			else
			{
				setResult(1);
			}
		}
		catch(JSONException e)
		{
			setResult(1);
			StatsReporter.logDebug(tag, "parse channelList error");
		}
	}

	private void parseNowPrograms()
	{
		try
		{
			JSONObject json = new JSONObject(responseBody);

			if(json.getInt("status") >= 0)
			{
				JSONArray arr = json.getJSONArray("items");
				if(arr.length() != 0)
				{
					nowPrograms.clear();
					for(int i = 0; i < arr.length(); i++)
					{
						JSONObject obj = (JSONObject)arr.opt(i);
						NowProgram item = new NowProgram();
						item.beginTime = obj.optString("beginTime");
						item.endTime = obj.optString("endTime");
						item.title = obj.optString("title");
						item.nextTitle = obj.optString("nextTitle");
						item.nextBeginTime = obj.optString("nextBeginTime");
						item.nextEndTime = obj.optString("nextEndTime");

						// optString makes missing fields ""; a missing channelCode gives key "",
						// and a repeated channelCode keeps the later entry.
						nowPrograms.put(obj.optString("channelCode"), item);
					}
					setResult(2);
				}
				else
				{
					// An empty "items" array leaves the previous map untouched.
					setResult(1);
				}
			}
			else
			{
				setResult(1);
			}
		}
		catch(JSONException e)
		{
			setResult(1);
			StatsReporter.logDebug(tag, "parse liveplayProgramList error");
		}
	}

	/**
	 * 解析今天
	 */
	private void parseFirstDayPrograms() {
		// Every field is read with opt methods, so only a missing "status", "ChannelList",
		// "channelItems" or "items" can fail the parse.
		try
		{
			JSONObject json = new JSONObject(responseBody);

			if(json.getInt("status") >= 0)
			{
				// Cleared before the array is checked, so an empty "ChannelList" empties the map
				// and still yields result 1.
				firstDayPrograms.clear();
				JSONArray arr0 = json.getJSONArray("ChannelList");
				if (arr0.length() != 0)
				{
					ProgramDay day = null;
					ProgramItem item = null;

					for (int i = 0; i < arr0.length(); i++)
					{
						JSONObject obj0 = (JSONObject)arr0.opt(i);
						// A missing sid becomes "", and repeated sids keep the later channel's
						// day.
						String sid = obj0.optString("sid");
						day = new ProgramDay();

						JSONArray arr1 = obj0.getJSONArray("channelItems");
						// The j < 1 bound keeps only the first day; when "channelItems" is empty,
						// the ProgramDay is stored without playDate or items being assigned.
						for (int j = 0; j < arr1.length() && j < 1; j++)
						{
							JSONObject obj1 = (JSONObject) arr1.opt(j);
							day.playDate = obj1.optString("playDate");
							day.items = new ArrayList();

							JSONArray arr2 = obj1.getJSONArray("items");
							for (int k = 0; k < arr2.length(); k++)
							{
								JSONObject obj2 = (JSONObject)arr2.opt(k);
								item = new ProgramItem();

								item.isHD = obj2.optInt("isHD");
								item.itemSid = obj2.optString("itemSid");
								item.contentType = obj2.optString("contentType");
								item.title = obj2.optString("title");
								item.channelCode = obj2.optString("channelCode");
								item.score = obj2.optString("score");
								item.icon = obj2.optString("icon1");
								item.duration = obj2.optString("duration");
								item.status = obj2.optString("status");
								item.beginTime = obj2.optString("beginTime");
								// No lookback data is read and no blacklist filter is applied, so
								// every item of the first day is kept.
								item.lookBackTime = "";

								item.tags = "";
								if(obj2.has("itemTags"))
								{
									JSONArray arr = obj2.getJSONArray("itemTags");
									for(int m = 0; m < arr.length(); m++)
									{
										item.tags += arr.optString(m);
										if(m + 1 < arr.length())
											item.tags += "/";
									}
								}
								item.lookBackUrls = new ArrayList();

								day.items.add(item);
							}
						}

						firstDayPrograms.put(sid, day);
					}

					setResult(2);
				}
				else
				{
					setResult(1);
				}
			}
			else
			{
				setResult(1);
			}
		}
		catch(JSONException e)
		{
			setResult(1);
			StatsReporter.logDebug(tag, "parse channelList error");
		}
	}

	/**
	 * Only the first group of "ChannelGroupList" is read into kidChannels; unlike the main list,
	 * there is no type-2 exemption and no areaCode or timeshift.
	 */
	private void parseKidChannels()
	{
		try
		{
			JSONObject json = new JSONObject(responseBody);

			ChannelGroup group = new ChannelGroup();
			Channel channel = null;
			StreamUrl streamUrl = null;
			if(json.getInt("status") >= 0)
			{
				kidChannels.clear();

				JSONArray arr = json.getJSONArray("ChannelGroupList");
				// An empty group array leaves kidChannels empty but still reports success.
				if(0 < arr.length())
				{
					JSONObject obj = (JSONObject)arr.opt(0);
					JSONArray arr1 = obj.getJSONArray("channelList");
					for(int j = 0; j < arr1.length(); j++)
					{
						JSONObject obj1 = (JSONObject)arr1.opt(j);
						channel = new Channel();

						channel.index = obj1.getInt("index");
						channel.lookBack = false;
						if(obj1.getInt("isLookBack") == 1)
							channel.lookBack = true;
						channel.positionCode = obj1.getString("positionCode");
						channel.sid = obj1.getString("sid");
						channel.station = obj1.getString("station");
						channel.stationCode = obj1.getString("stationCode");
						channel.logo = obj1.getString("logo");
						channel.icon = obj1.getString("icon1");
						if(obj1.has("type"))
							channel.type = obj1.getInt("type");
						channel.streams = new ArrayList();
						JSONArray arr2 = obj1.getJSONArray("streamings");
						for(int k = 0; k < arr2.length(); k++)
						{
							JSONObject obj2 = (JSONObject)arr2.opt(k);
							streamUrl = new StreamUrl();

							String sourceCode = obj2.getString("sourceCode");
							streamUrl.url = obj2.getString("url");
							streamUrl.alias = obj2.optString("alias");

							if (isBlacklisted(sourceCode)) {
								continue;
							}
							
							//去掉_mtv后缀
							if (sourceCode.contains("_mtv")) {
								streamUrl.sourceCode = sourceCode.substring(0, sourceCode.indexOf("_mtv"));
							} else {
								streamUrl.sourceCode = sourceCode;
							}
							
							String source = obj2.getString("source");
							//去掉_mtv后缀
							if (source.contains("_mtv")) {
								streamUrl.source = source.substring(0, source.indexOf("_mtv"));
							} else {
								streamUrl.source = source;
							}

							channel.streams.add(streamUrl);
						}

						if (channel != null && channel.streams != null && channel.streams.size() > 0)
						{
							kidChannels.add(channel);
						}
					}
				}
				StatsReporter.logDebug(tag, "kidChannelList:" + kidChannels.size());
				setResult(2);
			}
			else
			{
				setResult(1);
			}
		}
		catch(JSONException e)
		{
			setResult(1);
			StatsReporter.logDebug(tag, "parse parseKidChannel error");
		}
	}

	/**
	 * 频道列表
	 * @return
	 */
	public ArrayList getChannelGroups() {
		return channelGroups;
	}

	/**
	 * 设置收藏数据
	 * @param favList
	 */
	public void setFavorites(List favList) {
		// Replaces the favourites group's channels and favoriteSids with favList in its order,
		// without removing duplicates, and rewrites the stored favourite records to match.
		Channel channelItem = null;
		favoriteSids.clear();
		// The group is missing before any channel list loads or after reset(), so it is created at
		// index 0 in both parallel lists.
		if (!groupNames.contains(favoriteGroupName)) {
			groupNames.add(0, favoriteGroupName);
			ChannelGroup group = new ChannelGroup();
			group.name = favoriteGroupName;
			group.code = favoriteGroupCode;
			group.channels = new ArrayList();
			channelGroups.add(0, group);
		}
		((ChannelGroup)channelGroups.get(groupNames.indexOf(favoriteGroupName))).channels.clear();
		AppPreferences.getInstance().clearLiveRecordsAndSync(false);
		for (int i = 0; i < favList.size(); i++) {
			channelItem = (Channel)favList.get(i);
			favoriteSids.add(channelItem.sid);
			((ChannelGroup)channelGroups.get(groupNames.indexOf(favoriteGroupName))).channels.add(channelItem);
			AppPreferences.getInstance().recordLiveChannel(channelItem.sid, true);
		}
	}

	/**
	 * 更新收藏列表
	 * @param isFavorite 是否收藏
	 * @param channel
	 */
	public void updateFavorite(boolean isFavorite, Channel channel) {
		// Adding does nothing when the sid is already a favourite; otherwise the channel goes to
		// the end of both lists.
		if (isFavorite) { //添加收藏
			if (!favoriteSids.contains(channel.sid)) {
				AppPreferences.getInstance().recordLiveChannel(channel.sid, true);
				if (!groupNames.contains(favoriteGroupName)) {
					groupNames.add(0, favoriteGroupName);
					ChannelGroup group = new ChannelGroup();
					group.name = favoriteGroupName;
					group.code = favoriteGroupCode;
					group.channels = new ArrayList();
					channelGroups.add(0, group);
				}
				favoriteSids.add(channel.sid);
				((ChannelGroup)channelGroups.get(groupNames.indexOf(favoriteGroupName))).channels.add(channel);
			}
		} else { //取消收藏
			// The sid's position in favoriteSids is also its position in the group's channels,
			// e.g. favourites [a,b,c] and removing b removes channel index 1.
			int index = favoriteSids.indexOf(channel.sid);
			if (index >= 0) {
				AppPreferences.getInstance().setLiveFavorite(channel.sid, true);
				favoriteSids.remove(index);
				((ChannelGroup)channelGroups.get(groupNames.indexOf(favoriteGroupName))).channels.remove(index);
			}
		}
	}

	/**
	 * 指定频道的节目单
	 * @param sid
	 * @return
	 */
	public ArrayList getDayPrograms(String sid) {
		// Returns null for a sid that was never parsed or whose schedule was filtered out
		// entirely.
		return (ArrayList)programsBySid.get(sid);
	}

	/**
	 * 频道Sid
	 * @return
	 */
	public Map getChannelSids() {
		return channelSids;
	}

	/**
	 * 指定频道当前节目
	 * @param channelCode
	 * @return
	 */
	public NowProgram getNowProgram(String channelCode) {
		if (nowPrograms.containsKey(channelCode)) {
			return (NowProgram) nowPrograms.get(channelCode);
		} else {
			return null;
		}
	}

	/**
	 * 设置接口种类
	 * @param mode
	 */
	public void setMode(int mode) {
		// Mode 4 creates kidChannels only if it is still null, so an existing list and its
		// contents are kept; other modes only store the value.
		this.mode = mode;
		switch (mode) {
			case 4 :
				if (kidChannels == null)
					kidChannels = new ArrayList();
				else
					break;
			case 0 :
			case 2 :
			case 1 :
			default :
		}
	}

	public boolean isLoaded() {
		// True after any successful channel-list parse, even one with no real groups, because the
		// favourites group is always added; favourite edits can also make it true.
		return !channelGroups.isEmpty();
	}

	public ArrayList getKidChannels() {
		return kidChannels;
	}

	public boolean isTimeshift() {
		return timeshift;
	}

	/**
	 * 清空节目单缓存
	 */
	public void clearPrograms() {
		// Only the per-channel schedules are dropped; first-day schedules and current programmes
		// stay.
		programsBySid.clear();
	}

	/**
	 * 清空所有缓存
	 */
	public void reset() {
		// firstDayPrograms, timeshift, mode and the blacklist are left as they are.
		channelGroups.clear();
		groupNames.clear();
		channelSids.clear();
		favoriteSids.clear();
		programsBySid.clear();
		nowPrograms.clear();
		if (kidChannels != null) {
			kidChannels.clear();
		}
	}

	@Override
	public void run() {
		// Reloading on every run lets blacklist changes in preferences apply to the next parse.
		if (blackList == null) {
			blackList = new ArrayList();
		}
		blackList.clear();
		blackList.addAll(AppPreferences.getInstance().getBlackList());
		StatsReporter.logDebug(tag, "black list: " + blackList.toString());

		switch (mode) {
		case 0: //频道列表
			parseChannelList();
			break;
		case 1: //指定频道节目单
			parseChannelPrograms();
			break;
		case 2: //当前节目单
			parseNowPrograms();
			break;
		case 3: //第一天节目单
			parseFirstDayPrograms();
			break;
		case 4:
			parseKidChannels();
			break;
		default:
			StatsReporter.logDebug(tag, "parse livedata error");
			break;
		}
	}
}
