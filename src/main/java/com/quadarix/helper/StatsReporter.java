/*
 * Builds dash-joined analytics lines for user actions, writes each one to logcat through logDebug,
 * and sends it through LogUploader.upload when uploading is enabled. Each public report method
 * formats its own content and passes it to report, reportAppend or reportEvent. Those three add a
 * version, sub-action, device model, user ids, channel, city code, MAC and current time. The
 * singleton keeps navigation state between calls: pagePath as a dash-separated trail,
 * detailViewPath with a list of detail name/value pairs, the most recent similar items, and start
 * times for elapsed-time reports. updatePagePath, reportDetail and the setSimilar methods must
 * therefore run before the play reports that read this state.
 */
package com.quadarix.helper;

import android.content.Context;
import android.util.Log;

import com.quadarix.model.LivePlayRecord;
import com.quadarix.c.SimilarItem;
import com.belravex.api.LogUploader;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatsReporter {

	private static StatsReporter instance = null;
	/**
	 * Leads every uploaded line.
	 */
	private static String logVersion = "001";
	private String logTag = "uploadLog";
	/**
	 * 1 means upload; any other value keeps lines in logcat only.
	 */
	private int uploadEnabled = 1;
	private static String playPrefix = "playview";
	private String pagePath = "";
	private String interviewStartTime = "";
	private String homeEnterTime = "";
	private String detailViewPath = "";
	/**
	 * elapsedSeconds parses both the stored start time and TimeSync.getCurrentTime() with this
	 * pattern.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private ArrayList detailNames = new ArrayList();
	private ArrayList detailValues = new ArrayList();
	private ArrayList similarItems = new ArrayList();
	private int similarType = 0;
	private int similarKind = 0;
	/**
	 * log prints only when its type is at least logLevel; logDebug passes 1, so setting logLevel
	 * to 2 silences debug output.
	 */
	public static int logLevel = 0;
	private String livePlayLog = "";
	private long homeEnterMillis = 0;
	
	public static StatsReporter getInstance()
	{
		if (instance == null)
			instance = new StatsReporter();
		return instance;
	}
	
	public static void logError(String tag, String content)
	{
		Log.e(tag, content);
	}
	
	public static void log(String tag, String content, int type)
	{
		if (type >= logLevel)
			Log.i(tag, content);
	}
	
	public static void logDebug(String tag, String content)
	{
		log(tag, content, 1);
	}
	
	/**
	 * No dash is added after subAction or before content, so callers put their own separators
	 * there; for example, report("set","update-","-update-5") gives "001-update-" + model + "-" +
	 * ids + "-update-5-" + channel + ... An empty channel, or the placeholder "channel_value", is
	 * reported as "general".
	 */
	private void report(String fun, String subAction, String content)
	{
		String channel = AnimationHelper.getChannel((Context) null);
		if (channel.length() == 0 || channel.equals("channel_value"))
			channel = "general";
		String final_content = logVersion + "-" + subAction
				+ DeviceUtil.getProductModel() + "-" + buildDeviceInfo()
				+ content + "-" + channel
				+ "-" + AppPreferences.getInstance().getCityCode()
				+ "-" + DeviceUtil.getMac((Context) null) + "-" + TimeSync
				.getCurrentTime();
		logDebug(logTag, "type:" + fun + " log:" + final_content);
		if (uploadEnabled == 1)
		{
			LogUploader.upload(fun, final_content);
		}
	}
	
	/**
	 * Unlike report, this puts dashes around subAction and the model and adds content at the very
	 * end, after the time, so content starts with its own "-" or "&".
	 */
	private void reportAppend(String fun, String subAction, String content)
	{
		String channel = AnimationHelper.getChannel((Context) null);
		if (channel.length() == 0 || channel.equals("channel_value"))
			channel = "general";
		String final_content = logVersion
				+ "-"
				+ subAction
				+ "-"
				+ DeviceUtil.getProductModel()
				+ "-"
				+ buildDeviceInfo()
				+ "-"
				+ channel
				+ "-"
				+ AppPreferences.getInstance().getCityCode()
				+ "-"
				+ DeviceUtil.getMac((Context) null)
				+ "-" + TimeSync.getCurrentTime() + content;
		logDebug(logTag, "type:" + fun + " log:" + final_content);
		if (uploadEnabled == 1)
		{
			LogUploader.upload(fun, final_content);
		}
	}
	
	/**
	 * Joins the user id, login account uid and group id with dashes; an empty user id is replaced
	 * by a fixed placeholder string.
	 */
	private String buildDeviceInfo()
	{
		String user_id = AppPreferences.getInstance().getUserId();
		String user_name =  AppPreferences.getInstance().getLoginAccountUid();
		String group_id = AppPreferences.getInstance().getGroupId();
	    String device_id = user_id.length() == 0 ? "99999999999999999999999999999999" : user_id;
	    String ret = device_id + "-" + user_name + "-" + group_id;
	    return ret; 
	}
	
	public void setSimilarType(int type)
	{
		similarType = type;
	}
	
	public void setSimilarKind(int kind)
	{
		similarKind = kind;
	}
	
	/**
	 * Returns whole seconds from timeString to now, as text; for example, times 90 seconds apart
	 * give "90". A negative gap gives "0", and so does an unparsable start such as "", which
	 * happens when no enter time was stored.
	 */
	private String elapsedSeconds(String timeString)
	{
		long interval = 0;
		String iString = "0";
		try {
			Date startTime = dateFormat.parse(timeString);
			String curTimeString = TimeSync.getCurrentTime();
			Date curTime = dateFormat.parse(curTimeString);
			logDebug(logTag, "exit start:" + timeString + " curTime:" + curTimeString);
			interval = (curTime.getTime() - startTime.getTime()) / 1000;
			if (interval < 0) interval = 0;
			iString = "" + interval;
		} catch (ParseException e) {
		}
		
		return iString;
	}
	
	/**
	 * The path segment is left out when it is empty.
	 */
	public void reportLive(String path, int access_type, String sid, int location)
	{
		String content = "";
		if (path.length() > 0)
			content = pagePath + "-" + path + "-" + access_type + "-" + sid + "-" + location;
		else
			content = pagePath + "-" + access_type + "-" + sid + "-" + location;
		
		report("live", "", content);
	}
	
	public void reportRetrieval(String keyword)
	{
		report("retrieval", "", pagePath + "-" + keyword);
	}

	/**
	 * Codes 0, 1 and 2 map to the network check, source and speed pages; any other code reports
	 * nothing.
	 */
	public void reportPageView(int page)
	{
		String pageName = "";
		
		switch (page)
		{
		case 0:
			pageName = PageNames.networkCheckPage;
			break;
		case 1:
			pageName = PageNames.networkSourcePage;
			break;
		case 2:
			pageName = PageNames.networkSpeedPage;
			break;
		}
		if (pageName.length() > 0)
			reportAppend("pageview", "view", "&page="+URLEncoder.encode(pageName) + "&path=" + "home-set-optimization");
	}
	
	public void reportDetailView(String path, String sid)
	{
		String content = "";
		if (path.length() > 0)
			content = pagePath + "-" + path + "-" + sid;
		else
			content = pagePath + "-" + sid;
		
		report("detail", "view-", content);
	}
	
	/**
	 * The trail then reads "-home", and updatePagePath adds "-name" segments after it.
	 */
	public void resetPagePath()
	{
		pagePath = "-" + PageNames.homePage;
	}
	
	/**
	 * Starts a new trail "-thirdparty_<id>" with no home segment.
	 */
	public void setThirdPartyPath(int id)
	{
		pagePath = "";
		updatePagePath(true, "thirdparty_" + id);
	}
	
	public void setUploadEnabled(boolean enabled)
	{
		if (enabled)
			uploadEnabled = 1;
		else
			uploadEnabled = 0;
	}
	
	public void reportSetUpdate(String version)
	{
		report("set", "update-", "-update-" + version);
	}
	
	public void reportMoreTag()
	{
		report("operation", "moretag-", "");
	}
	
	/**
	 * Enter stores the current time; exit adds the seconds since the last enter, or "0" if enter
	 * never ran.
	 */
	public void reportInterview(boolean enter)
	{
		String content = pagePath;
		String subAction = "enter-";
		if (enter)
			interviewStartTime = TimeSync.getCurrentTime();
		else
		{
			subAction = "exit-";
			content += "-" + elapsedSeconds(interviewStartTime);
		}
		report("interview", subAction, content);
	}
	
	/**
	 * Only codes 0 to 3 are reported; any other code returns without logging.
	 */
	public void reportAppRecommend(int action_type, String title, String index)
	{
		String content = "-" + title + "-" + index;
		String subAction = "";
		
		switch (action_type)
		{
		case 0:
			subAction = "install-";
			break;
		case 1:
			subAction = "openapp-";
			break;
		case 2:
			subAction = "upgrade-";
			break;
		case 3:
			subAction = "view-";
			break;
		default:
			return;
		}
		
		report("apprecommend", subAction, content);
	}
	
	public void setDetailViewPath(String path)
	{
		detailViewPath = path;
	}
	
	/**
	 * Picks the content from the detail state: with a detail path and at least two detail entries,
	 * similarKind 0 inserts "-similar-" and 1 inserts "-peoplealsolike-", while any other kind
	 * leaves the content empty.
	 */
	public void reportVodPlay(String sid, String title, String history, int code)
	{
		String content = "";
		String value = String.format("%s-%s-%s-%d", sid, title, history, code);
		logDebug(logTag, "VodPlayViewLog detailViewPath:" + detailViewPath);
		if (detailViewPath.length() > 0) {
			if (detailValues.size() >= 2) {
				if (similarKind == 0)
					content = pagePath + "-" + detailViewPath + "-similar-"
							+ value;
				else if (similarKind == 1)
					content = pagePath + "-" + detailViewPath
							+ "-peoplealsolike-" + value;
			} else
				content = pagePath + "-" + detailViewPath + "-" + value;
		} else
			content = pagePath + "-" + value;

		report("play", playPrefix + "-", content);
	}
	
	/**
	 * Keeps a window of at most two recent similar items. For example, with A and B already held,
	 * adding C drops A. With similarType 1 the result is "B...-similarType-C...", and with type 2
	 * it is "B...-similar-C...". Any other type joins the items with no separator.
	 */
	public void reportSimilarPlay(String code, String sid, String title, String biz, String pathString, int source, int location)
	{
		String content = "";
		SimilarItem item = new SimilarItem();
		
		// Type 0 keeps no history, so only the current item is logged.
		if (similarType == 0)
			similarItems.clear();
		if (similarItems.size() == 2)
			similarItems.remove(0);
		
		item.id = sid;
		item.name = title;
		item.code = biz;
		item.path = pathString;
		similarItems.add(item);
		
		String value = "";
		for (int i = 0; i < similarItems.size(); i++)
		{
			if (i > 0) {
				if (similarType == 1)
					value += "-similarType-";
				else if (similarType == 2)
					value += "-similar-";
			}
			value += ((SimilarItem) similarItems.get(i)).id + "-"
					+ ((SimilarItem) similarItems.get(i)).name + "-"
					+ ((SimilarItem) similarItems.get(i)).code + "-"
					+ ((SimilarItem) similarItems.get(i)).path;
		}

		if (detailViewPath.length() > 0) {
			if (detailValues.size() >= 2) {
				if (similarKind == 0)
					content = pagePath + "-" + detailViewPath + "-similar-"
							+ value + "-" + source + "-" + location;
				else if (similarKind == 1)
					content = pagePath + "-" + detailViewPath
							+ "-peoplealsolike-" + value + "-" + source + "-"
							+ location;
			} else
				content = pagePath + "-" + detailViewPath + "-" + value + "-"
						+ source + "-" + location;
		}
		else
			content = pagePath + "-" + value + "-" + source + "-" + location;
		
		// The caller's code becomes the sub-action, and report then follows it directly with the
		// product model.
		report("play", code + "-", content);
	}
	
	public void reportLivePlay(LivePlayRecord record, boolean upload)
	{
		String value = record.sid + "-" + record.title + "-" + record.channelCode
				+ "-" + record.source + "-" + record.startTime + "-" + record.endTime
				+ "-" + record.duration + "-" + record.bufferCount + "-" + record.bufferTime
				+ "-" + record.errorCode + "-" + record.location;
		// records are collected, separated by ';', until uploaded
		if (livePlayLog.length() == 0)
			livePlayLog += value;
		else
			livePlayLog += ";" + value;
		if (upload)
		{
			// The batch is wrapped in braces and sent together, then the buffer is emptied; calls
			// with upload false only add to it.
			report("liveplay", "", "-{" + livePlayLog + "}");
			livePlayLog = "";
		}
	}
	
	/**
	 * Types 1, 2, 3, 4, 6, 9 and 10 open a new detail page: they store detailPath and clear both
	 * lists. Types 7, 8 and 12 prefix the current detail path, and type 5 prefixes "actor". Any
	 * other type leaves both the join text and the prefix empty.
	 */
	public void reportDetail(int detailType, String detailPath, String name, String value)
	{
		String type = "";
		String sign = "";
		
		switch (detailType)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
		case 9:
		case 10:
			detailViewPath = detailPath;
			detailNames.clear();
			detailValues.clear();
			logDebug(logTag, "uploadInterviewDetail:" + detailViewPath);
			break;
		case 7:
			type = "-similar";
			if (detailViewPath.length() > 0)
			{
				sign = detailViewPath + "-";
			}
			break;
		case 8:
			type = "-actor";
			if (detailViewPath.length() > 0)
			{
				sign = detailViewPath + "-";
			}
			break;
		case 5:
			sign = "actor";
			break;
		case 12:
			type = "peoplealsolike";
			logDebug(logTag, "detail detailViewPath:" + detailViewPath);
			if (detailViewPath.length() > 0)
			{
				sign = detailViewPath + "-";
			}
			break;
		}
		
		// The two lists always grow and shrink together, one pair per entry.
		detailNames.add(name);
		detailValues.add(value);
		// only the last two entries go into the log
		int pos = detailNames.size() - 2;
		if (pos < 0) pos = 0;
		int mode = detailNames.size() - pos;
		int count = 0;
		// For example, type 7 with detail path "p" and entries (n1,v1),(n2,v2) gives
		// "p-n1-v1-similar-n2-v2".
		for (int i = pos; i < detailNames.size(); i++)
		{
			if (count > 0)
				sign += type + "-";
			// Type 12 writes only the newest pair; mode is the number of entries in view, 1 or 2.
			// With two entries the join text is still added, giving "p-peoplealsolike-n2-v2".
			if (detailType == 12)
			{
				if ((mode > 1 && count == 1) || (mode == 1 && count == 0))
				{
					sign += (String)detailNames.get(i) + "-" + (String)detailValues.get(i);
				}
			}
			else {
				sign += (String)detailNames.get(i) + "-" + (String)detailValues.get(i);
			}
			count++;
			if (count == 2) break;
		}
		
		String content = "";
		if (detailPath.length() > 0)
			content = pagePath + "-" + detailPath + "-" + sign;
		else
			content = pagePath + "-" + sign;
		
		report("detail", "view-", content);
	}
	
	/**
	 * Going back drops the newest pair, so the previous entry becomes the last one again;
	 * detailViewPath is left unchanged.
	 */
	public void popDetail()
	{
		if (detailNames.size() > 0)
		{
			detailNames.remove(detailNames.size() - 1);
			detailValues.remove(detailValues.size() - 1);
		}
	}
	
	/**
	 * Same layout as report, but with a dash before content; reportEvaluate uses it.
	 */
	public void reportEvent(String logType, String subAction, String content)
	{
		String channel = AnimationHelper.getChannel((Context) null);
		if (channel.length() == 0 || channel.equals("channel_value"))
			channel = "general";
		String final_content = logVersion + "-" + subAction
				+ DeviceUtil.getProductModel() + "-" + buildDeviceInfo()
				+ "-" + channel + "-"
				+ AppPreferences.getInstance().getCityCode() + "-"
				+ DeviceUtil.getMac((Context) null) + "-"
				+ TimeSync.getCurrentTime() + "-" + content;

		logDebug(logTag, "type:" + logType + " log:" + final_content);
		if (uploadEnabled == 1)
		{
			LogUploader.upload(logType, final_content);
		}
	}
	
	public void reportCollect(boolean ok_or_cancel, String sid, String title)
	{
		String action = "cancel-";
		if (ok_or_cancel)
			action = "ok-";
		report("collect", action, "-" + sid + "-" + title);
	}
	
	public void reportPositionAccess(String title)
	{
		reportAppend("positionaccess", "apprecommend", "-" + title);
	}
	
	public void reportHelperSet(boolean ok_or_cancel)
	{
		String action = "exit";
		if (ok_or_cancel)
			action = "enter";
		report("set", "helper-", "-" + action);
	}
	
	/**
	 * The action itself, "enter" or "exit", is the log type, and the sub-action is empty.
	 */
	public void reportHome(boolean ok_or_cancel)
	{
		String content = "";
		if (EventTracker.getInstance().isThirdParty())
		{
			content += "-thirdparty_" + EventTracker.getInstance().getThirdPartyName();
		}
		
		String action = "exit";
		if (ok_or_cancel)
		{
			action = "enter";
			homeEnterTime = TimeSync.getCurrentTime();
		}
		else
			content += "-" + elapsedSeconds(homeEnterTime);
		
		report(action, "", content);
	}
	
	public void reportHomeAccess(int areaCode, int positionCode)
	{
		String content = "location=" + areaCode + "_" + positionCode;
		reportAppend("homeaccess", "enter", "&" + content);
	}
	
	public void reportHomeRecommend(String sid, String title, int positionCode)
	{
		String content = "-" + sid + "-" + title + "-" + positionCode;
		reportAppend("homerecommend", "access", content);
	}
	
	/**
	 * Adding appends "-name", and entering the mv, hot or xiqu page clears detailViewPath.
	 * Removing cuts pagePath at the first "-name" and drops everything after it; for example,
	 * "-home-movie-tag" with "movie" becomes "-home".
	 */
	public void updatePagePath(boolean isAdd, String name)
	{
		int pos = 0;
		
		// An empty name leaves the trail unchanged.
		if (name.length() == 0) return;
		if (isAdd)
		{
			pagePath += "-" + name;
			
			if (name.equals(PageNames.mvPage) || name.equals(PageNames.hotPage) || name.equals(PageNames.xiquPage))
			{
				detailViewPath = "";
				logDebug(logTag, "setPageInterview:" + detailViewPath);
			}
		}
		else
		{
			pos = pagePath.indexOf("-" + name);
			if (pos >= 0)
				pagePath = pagePath.substring(0, pos);
		}
	}

	public void reportNotRecommend(String sid, String title)
	{
		String content = "-" + sid + "-" + title;
		reportAppend("operation", "notrecommend", content);
	}
	
	public void reportWallpaper(String index)
	{
		String content = "&wallpaper=" + index;
		reportAppend("set", "wallpaper", content);
	}
	
	public void reportTimeShifting(String sid)
	{
		String content = "-sid*" + sid;
		reportAppend("operation", "timeshifting", content);
	}
	
	public void reportShowLiveList(String sid)
	{
		String content = "&sid=" + sid;
		reportAppend("operation", "showlivelist", content);
	}
	
	public void reportSoftPlayInstall(int act)
	{
		String subAction = "";
		
		switch (act)
		{
		case 0:
			subAction = "download";
			break;
		case 1:
			subAction = "install";
			break;
		case 2:
			subAction = "successinstall";
			break;
		default:
			return;
		}
		
		reportAppend("softplayinstall", subAction, "");
	}
	
	public void reportSoftPlaySuccess(boolean flag, String id)
	{
		String subAction = flag ? "success" : "fail";
		String content = "-" + id;
		reportAppend("softplaysuccess", subAction, content);
	}
	
	public void reportSoftPlayUse(int use, String pictmd5, boolean usehard)
	{
		String para1 = "";
		String para2 = usehard ? "hard" : "soft";
		
		switch (use)
		{
		case 0:
			para1 = "default";
			break;
		case 1:
			para1 = "manual";
			break;
		case 2:
			para1 = "auto";
			break;
		default:
			return;
		}
		String content = "-" + pictmd5 + "-" + para2;
		
		reportAppend("softplayuse", para1, content);
	}
	
	/**
	 * 0 means on; any other value is reported as off, and the same rule applies to the stored
	 * danmu switch below.
	 */
	public void reportDanmuSwitch(int on, String sid, String title)
	{
		String subAction = "off";
		if (on == 0)
		{
			subAction = "on";
		}
		
		String content = "-" + sid + "-" + title;
		reportAppend("danmuswitch", subAction, content);
	}
	
	public void reportDanmuStatus()
	{
		String subAction = "off";
		
		if (AppPreferences.getInstance().getDanmuSwitch() == 0)
			subAction = "on";
		
		String content = "";
		reportAppend("danmustatus", subAction, content);
	}
	
	public void reportEvaluate(String sid, String title, int up_down)
	{
		String updown = "down";
		
		// Only 1 counts as up; every other value is down.
		if (up_down == 1)
			updown = "up";
		
		reportEvent("operation", "evaluate-", sid + "-" + title + "-" + updown);
	}
	
	public void reportAppSubject(String title)
	{
		reportAppend("appsubject", "view", "-" + title);
	}
	
	public void reportWatchPrevue(String sid, String title)
	{
		reportAppend("operation", "watchprevue", "-" + sid + "-" + title);
	}
	
	public void reportTagCollect(boolean ok_or_cancel, String name)
	{
		String action = "cancel-";
		if (ok_or_cancel)
			action = "ok-";
		report("collect", action, "-tag-" + name);
	}
	
	/**
	 * Uses the millisecond clock instead of the string times that reportHome uses; a negative gap
	 * is clamped to 0.
	 */
	public void reportHomeView(boolean ok_or_cancel)
	{
		String content = "";
		long interval = 0;
		if (ok_or_cancel)
		{
			homeEnterMillis = TimeSync.currentMillis();
		}
		else
		{
			interval = (TimeSync.currentMillis() - homeEnterMillis) / 1000;
			if (interval < 0)
				interval = 0;
			content = "-" + interval;
		}
		
		String action = ok_or_cancel ? "enter" : "exit";
		reportAppend("homeview", action, content);
	}
	
	public void reportMtvLogin(String type)
	{
		reportAppend("mtvaccount", "login", "-path*" + type);
	}
	
	public void reportStarPage(String starid)
	{
		reportAppend("starpage", "view", "-star*" + starid + "-path*" + pagePath);
	}
	
	public void reportMultiSeason()
	{
		report("operation", "multiseason-", "");
	}
	
	public void reportMtvAccount()
	{
		reportAppend("mtvaccount", "access", "");
	}
	
	public void reportPageUrl(String pageName)
	{
		reportAppend("pageview", "view", "&page="+pageName);
	}
	
	public void reportHelpManual(String path)
	{
		reportAppend("pageview", "view", "&page=helpManual&path="+path);
	}
}
