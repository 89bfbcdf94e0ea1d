/*
 * Parses watch-history responses into a list of HistoryItem objects and a parallel list of sids.
 * It also builds groups of ProgramItem3 per code and a map from sid to episode. The mode set by
 * setMode decides what run parses: the full history (0 and 3), an add or delete reply (1 and 2),
 * or episode updates (4) that refresh items already listed. updateHistory and markNotNew edit the
 * same lists in memory, and syncWithServer swaps them for the stored channel info's lists before
 * requesting updates. historyList and historyIds must stay index-aligned, because lookups find a
 * position in one and read the other.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;
import com.quadarix.model.ChannelInfo;
import com.quadarix.common.HistoryItem;
import com.quadarix.model.PlayCrashRecord;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.TimeSync;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryParser extends BaseParser 
{
	private String tag = "HistoryParser";
	/**
	 * HistoryItem objects, kept at the same positions as their sids in historyIds.
	 */
	private ArrayList historyList = new ArrayList();
	private ArrayList cachedList = new ArrayList();
	/**
	 * Sids in the same order as historyList; every lookup by sid runs through contains or indexOf
	 * on this list.
	 */
	private ArrayList historyIds = new ArrayList(); 
	/**
	 * Maps a code to its ProgramItem3 list. episodeIdMap holds the sids for the same code at
	 * matching positions.
	 */
	private Map episodeMap = new HashMap();
	private Map episodeIdMap = new HashMap();
	/**
	 * Maps a sid to the last episode string recorded from the server or from updateHistory.
	 */
	private Map episodeNameMap =new HashMap();
	/**
	 * Modes 0 and 3 parse history, 1 and 2 parse operation replies, and 4 parses updates; any
	 * other value makes run do nothing.
	 */
	private int mode = 0;
	/**
	 * Becomes true when a mode-0 parse starts or syncWithServer runs; setMode(0) clears it.
	 */
	private boolean loaded = false;
	/**
	 * Copies the four fields a crash record shares with the history item and passes the record to
	 * AppPreferences for deletion.
	 */
	private void deleteCrashRecord(HistoryItem item)
	{
		PlayCrashRecord crash = new PlayCrashRecord();
		crash.sid = item.sid;	
		crash.second = item.second;
		crash.episode = item.episode;
		crash.episodeSid = item.episodeSid;
		AppPreferences.getInstance().deleteCrashRecord(crash);
	}
	/**
	 * Creates both lists for a new code at once, so the two maps keep the same keys and lists of
	 * equal length.
	 */
	private void addToGroup(String code,HistoryItem item)
	{
		if(!episodeMap.containsKey(code))
		{
			ArrayList items = new ArrayList();
			ArrayList ids = new ArrayList();
			episodeMap.put(code, items);
			episodeIdMap.put(code, ids);
		}
		ProgramItem3 pi = AnimationHelper.toProgramItem(item);
		pi.sourceType = 3;
		((ArrayList)episodeMap.get(code)).add(pi);
		((ArrayList)episodeIdMap.get(code)).add(item.sid);
			
	}
	/**
	 * Rebuilds all in-memory history from responseBody. An entry with a repeated sid stays out of
	 * historyList but still updates episodeNameMap, the groups, alarms and crash records.
	 */
	private void parseHistoryResult()
	{
		try {
			JSONObject rootJSON = new JSONObject(responseBody);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			Date curDate = null;
			try {
				// If the current time fails to parse, curDate stays null and the 30-day update
				// check below is skipped.
				curDate =sdf.parse(TimeSync.getCurrentTime());			
			} catch (ParseException e1) {};

			// Cleared before the status check, so a negative status leaves all history empty.
			historyList.clear();
			episodeMap.clear();
			episodeIdMap.clear();
			historyIds.clear();
			episodeNameMap.clear();
			// loaded is set here even when the parse later fails.
			if(mode==0)
			{
				loaded = true;			
			}
			int status = rootJSON.getInt("status");			

			if(status<0)
			{
				setResult(1);
				return;
			}
			JSONArray itemsJSON = rootJSON.getJSONArray("data");
			Date updateDate = null;
			for (int i = 0; i < itemsJSON.length(); i++) {
				JSONObject obj = (JSONObject) itemsJSON.opt(i);	
				HistoryItem hi = new HistoryItem();			
				hi.totalSecond = obj.optInt("totalSecond");
				hi.second = obj.optInt("second");
				hi.episodeCount = obj.optString("episodeCount");	
				hi.episode = obj.optString("episode");
				hi.linkData = obj.optString("link_data");
				hi.sid = obj. optString("sid");	
				hi.episodeSid = obj.optString("episodeSid");
				hi.icon = obj.optString("icon1");	
				hi.title = obj.optString("title");					
				hi.contentType = obj.optString("contentType");
				hi.dateTime = obj.optString("dateTime");
				hi.score = obj.optString("score");	
				hi.playOver = obj.optBoolean("playOver");
				hi.isFavorite = false;
				
				// getJSONObject throws when metadata is missing, which fails the whole parse with
				// result 1.
				hi.latestEpisode = obj.getJSONObject("metadata").optString("episode");
				hi.isHd = obj.getJSONObject("metadata").optInt("isHd");	
				
				hi.subscriptCode = obj.optString("subscriptCode");
				hi.subscriptUrl = obj.optString("subscriptUrl");
				// A subscript code from the server wins. Otherwise type 2 gives "YG" and an HD
				// item gives "LG".
				if (obj.has("type") && hi.subscriptCode.length() == 0) {
					if (obj.optInt("type") == 2) {
						hi.subscriptCode = "YG";
					} else {
						if (hi.isHd == 1) {
							hi.subscriptCode = "LG";
						}
					}
				}
				
				String browseEpisode = "";
				if(obj.has("browseEpisode")){
					browseEpisode = obj.optString("browseEpisode");
				}
				hi.browseEpisode = browseEpisode;
				// hasUpdate is set true only when the item is not a movie, the latest episode
				// differs from both episodeCount and browseEpisode, and effectiveTime is 0 to 30
				// whole days before now. For example, 31 days ago or a future time leaves the flag
				// unset here.
				if(hi.episodeCount.equals(hi.latestEpisode)||hi.contentType.equals("movie")){
					hi.hasUpdate = false;
				}else{
					if(browseEpisode.equals(hi.latestEpisode)){
						hi.hasUpdate = false;
					}else{
						if(obj.has("effectiveTime")){
							hi.effectiveTime = obj.optString("effectiveTime");
							if(hi.effectiveTime.length()>0 && curDate != null){
								updateDate = null;
								try {
									updateDate = sdf.parse(hi.effectiveTime);
								} catch (ParseException e) {}
								if(updateDate != null){
									// Integer division truncates, so 30 days and 23 hours ago
									// still counts as 30.
									long days = (curDate.getTime()-updateDate.getTime())/(1000*60*60*24);
									if(days>=0 && days <= 30)
										hi.hasUpdate = true;
								}
							}
						}
					}
				}
				hi.code = "";
				if(obj.has("code")){
					hi.code = obj.optString("code");
				}
				// The first occurrence of a sid keeps its position; later duplicates are skipped
				// here.
				if(!historyIds.contains(hi.sid)){
					historyList.add(hi);
					historyIds.add(hi.sid);
				}
				episodeNameMap.put(hi.sid, hi.episode);
				
				int playSize = 0;
				if(obj.has("views")){
					playSize = obj.optInt("views");
				}
				//若满足条件，则归组
				if(AnimationHelper.isNotEmpty(hi.code) && playSize >=2){
					addToGroup(hi.code, hi);
				}
				
				// Each parsed entry clears its alarm and crash record in preferences.
				AppPreferences.getInstance().removeAlarmEntry(hi);
				deleteCrashRecord(hi);
			}			
			
			StatsReporter.logDebug(tag, "historyInfoList:"+historyList.size());
			
			// Mode 3 caches the raw body under "homehistory", while mode 0 saves the parsed list
			// under "historyData".
			if(mode==3)
			{
				saveCache("homehistory", responseBody);			
			}else if(mode==0)
			{							
				AppPreferences.getInstance().saveLocalList("historyData", historyList);
			}	
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
			e.printStackTrace();
			StatsReporter.logDebug(tag, "parse result error");
		}
	}
	/**
	 * Only the status is checked; any non-negative value counts as success.
	 */
	private void parseOperationResult()
	{
		try {
			JSONObject rootJSON = new JSONObject(responseBody);
			int status = rootJSON.getInt("status");			
			if(status<0)
			{
				setResult(1);
				return;
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
			StatsReporter.logDebug(tag, "parse operation error");
		}
	}
	/**
	 * Applies latest-episode updates only to sids already in historyIds and ignores the rest.
	 * Success needs a status of exactly 200, not just a non-negative one.
	 */
	private void parseUpdateResult()
	{
		Date updateDate = null;
		try {
			JSONObject rootJSON = new JSONObject(responseBody);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			Date curDate = null;
			try {
				curDate =sdf.parse(TimeSync.getCurrentTime());
			} catch (ParseException e1){};
			
			int status = rootJSON.getInt("status");
			if(status==200)//操作成功
			{
				JSONArray dataJSON = rootJSON.getJSONArray("items");
				for (int i = 0; i < dataJSON.length(); i++) {
					JSONObject json = (JSONObject) dataJSON.opt(i);		
					String episode = json.optString("episode");
					String sid = json.optString("sid");
					String updateTime = json.optString("updateTime");
					if(historyIds.contains(sid))
					{
						int index = historyIds.indexOf(sid);
						HistoryItem hi = (HistoryItem)historyList.get(index);
						String browseEpisode = "";
						if(hi.browseEpisode != null && hi.browseEpisode.length()>0){
							browseEpisode = hi.browseEpisode;
						}
						// Same rule as in parseHistoryResult, but the date comes from each entry's
						// updateTime and the test uses the old latestEpisode.
						if(hi.episodeCount.equals(hi.latestEpisode)||hi.contentType.equals("movie")){
							hi.hasUpdate = false;
						}else{
							if(hi.latestEpisode != null && browseEpisode != null && browseEpisode.equals(hi.latestEpisode)){
								hi.hasUpdate = false;
							}else{
								if(updateTime != null && updateTime.length()>0 && curDate != null){
									updateDate = null;
									try {
										updateDate = sdf.parse(updateTime);
									} catch (ParseException e) {}
									if(updateDate != null){
										long days = (curDate.getTime()-updateDate.getTime())/(1000*60*60*24);
										if(days>=0 && days <= 30)
											hi.hasUpdate = true;
									}
								}
							}
						}
						// Overwritten after the check, so hasUpdate reflects the previous latest
						// episode.
						hi.latestEpisode = episode;
						AppPreferences.getInstance().saveLocalTriple(episode, updateTime, sid);
					}
				}
				setResult(2);
			}else
			{
				setResult(1);
			}						
		} catch (JSONException e) {
			setResult(1);
			e.printStackTrace();
			StatsReporter.logDebug(tag, "parse result error");
		}
	}
	/**
	 * Returns the live list, so changes by callers affect lookups here.
	 */
	public ArrayList getHistoryList()
	{
		return historyList;
	}
	public void setMode(int m)
	{
		mode = m;
		if(mode==0)
		{
			loaded = false;
		}
	}
	/**
	 * This mode parameter hides the field. Values 0 and 1 save the item with true or false, 2
	 * cancels the "historyData" task, and any other value does nothing.
	 */
	public void handleOperation(int mode,HistoryItem item)
	{
		if(mode==0)			
		{
			AppPreferences.getInstance().saveDownloadEntry("historyData",true,item);					
		}else if(mode==1)
		{
			AppPreferences.getInstance().saveDownloadEntry("historyData",false,item);		
		}else if(mode==2)
		{
			AppPreferences.getInstance().cancelDownload("historyData");
		}
	}
	/**
	 * When playing, moves or inserts the item at the front of both lists so they stay aligned.
	 * Otherwise it removes the item from both lists, its group and the episode map.
	 */
	public void updateHistory(boolean isPlaying,HistoryItem item)
	{
		if(item!=null)
		{					
			if(isPlaying)
			{//正在播放
				AppPreferences.getInstance().removeAlarmEntry(item);//移除预约
				
				if(historyIds.contains(item.sid))				
				{//已经有这个节目
					int index = historyIds.indexOf(item.sid);
					HistoryItem existItem = (HistoryItem)historyList.get(index);
					existItem.totalSecond = item.totalSecond;
					existItem.second = item.second;
					existItem.episode = item.episode;
					existItem.dateTime = item.dateTime;
					existItem.episodeSid = item.episodeSid;
					existItem.latestEpisode = item.latestEpisode;
					existItem.playOver = item.playOver;
					// historyIds drops the sid by value and historyList drops by index; both then
					// get the item at position 0.
					historyIds.remove(item.sid);
					historyList.remove(index);
					historyList.add(0,existItem);
					historyIds.add(0,item.sid);
				}else
				{
					historyIds.add(0,item.sid);
					historyList.add(0,item);
				}
				episodeNameMap.put(item.sid, item.episode);
			}else
			{//删除正在播放
				AppPreferences.getInstance().removeLocalName(item.sid);
				if(historyIds.contains(item.sid))
				{
					// The index is taken before the sid is removed, so the same position leaves
					// both lists.
					historyList.remove(historyIds.indexOf(item.sid));
					historyIds.remove(item.sid);
					//从合集中移除
					if(episodeIdMap.containsKey(item.code)){
						// The group is found by the passed item's code, and the same position is
						// removed from both group lists.
						int index = ((ArrayList)episodeIdMap.get(item.code)).indexOf(item.sid);
						if(index>=0 && index<((ArrayList)episodeMap.get(item.code)).size()){
							((ArrayList)episodeMap.get(item.code)).remove(index);
							((ArrayList)episodeIdMap.get(item.code)).remove(index);
						}
					}
				}
				episodeNameMap.remove(item.sid);
			}
		}
	}
	public String getEpisode(String sid){
		return (String)episodeNameMap.get(sid);
	}
	public ArrayList getCachedList()
	{
		// Replaces cachedList with the stored channel info's history list on every call.
		cachedList = AppPreferences.getInstance().getChannelInfo(false).historyList;
		return cachedList;
	}
	
	/**
	 * Clears the new mark on the grouped entry and the update mark on the history item; an unknown
	 * code or sid is skipped.
	 */
	public void markNotNew(String code,String sid){
		if(episodeMap.containsKey(code)){
			int index = ((ArrayList)episodeIdMap.get(code)).indexOf(sid);
			if(index>=0 && index<((ArrayList)episodeMap.get(code)).size()){
				((ProgramItem3)((ArrayList)episodeMap.get(code)).get(index)).isNew = false;
			}
		}
		int index2 = historyIds.indexOf(sid);
		if(index2>=0 && index2<historyList.size()){
			((HistoryItem)historyList.get(index2)).hasUpdate = false;
		}
	}
	
	public boolean containsSid(String sid){
		return historyIds.contains(sid);
	}
	public HistoryItem getHistoryItem(String sid){
		int index = historyIds.indexOf(sid);
		if(index>=0 && index<historyList.size()){
			return (HistoryItem)historyList.get(index);
		}else{
			return null;
		}
	}
	
	public ArrayList getGroup(String code){
		if(episodeMap.containsKey(code)){
			return (ArrayList)episodeMap.get(code);
		}else
			return null;
	}
	public boolean isLoaded()
	{
		return loaded;
	}
	public void clearAll()
	{
		historyList.clear();
		historyIds.clear();
		episodeMap.clear();
		episodeIdMap.clear();
		episodeNameMap.clear();
	}
	/**
	 * Adopts the stored channel info's lists as the live ones, so historyList and cachedList
	 * become the same object. The sync records are joined into a bracketed list, for example
	 * records a and b give "[a,b]".
	 */
	public void syncWithServer()
	{
		ChannelInfo ci = AppPreferences.getInstance().getChannelInfo(false);
		historyList = ci.historyList;
		historyIds = ci.historyIds;
		cachedList = ci.historyList;
		episodeNameMap = ci.episodeNames;
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for(int i = 0 ; i < ci.syncRecords.size() ; i++)
		{
			if(i>0)
			{
				sb.append(",");
			}
			sb.append(ci.syncRecords.get(i));						
		}	
		sb.append("]");
		// The callback ignores the result, and loaded is set without waiting for the reply.
		ApiRequester.getInstance().requestProgramUpdate(sb.toString(),new HistoryParserCallback(this),1);
		loaded = true;		
	}
	List pendingList = new ArrayList();
	@Override
	public void run() {
		// Modes 3 and 0 fall through to the history parse, and 2 and 1 to the operation parse.
		switch(mode)
		{
		case 3:
		case 0://查询
			parseHistoryResult();
			break;
		case 2:
		case 1://添加或删除
			parseOperationResult();
			break;
		case 4:
			parseUpdateResult();
			break;
		}
		
	}

}
