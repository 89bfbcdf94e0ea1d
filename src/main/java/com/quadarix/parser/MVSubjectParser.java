/*
 * Parses paged item-list responses and caches each page by the current key and page number, plus
 * count totals from the first page seen for that key. run() always files results under currentKey,
 * so setCurrentKey must be called before a request; switching to a different key clears
 * everything, keeping data for one key at a time. Callers read pages back with getPage and
 * getPageInfo.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;
import com.quadarix.common.ProgramItem3;
import com.quadarix.model.MvPage;
import com.quadarix.model.PageInfo;
import com.quadarix.helper.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MVSubjectParser extends BaseParser
{
	private String tag = "MVSubjectParser";
	private static MVSubjectParser instance = null;
	
	/**
	 * key to a Map from page number to MvPage.
	 */
	private Map pagesByKey = new HashMap();
	private Map infosByKey = new HashMap();
	private String currentKey = "";
	
	public static MVSubjectParser getInstance()
	{
		if(instance == null)
			instance = new MVSubjectParser();
		return instance;
	}
	
	public MVSubjectParser()
	{
		pagesByKey = new HashMap();
		infosByKey = new HashMap();
		currentKey = "";
	}
	
	public MvPage getPage(String key, int page)
	{
		MvPage pageItem = null;
		if(pagesByKey.get(key) != null)
		{
			// The int page is boxed to Integer, matching the keys stored from curPage.currentPage;
			// a page never fetched returns null.
			pageItem = (MvPage)((Map)pagesByKey.get(key)).get(page);
		}
		return pageItem;
	}
	
	/**
	 * 清空缓存数据
	 */
	public void clearCache() {
		infosByKey.clear();
		pagesByKey.clear();
	}
	
	public void setCurrentKey(String key)
	{
		// Setting the same key again keeps the cache; a different key discards it.
		if(!currentKey.equals(key))
		{
			currentKey = key;
			clearCache();
		}
	}
	
	public PageInfo getPageInfo(String key)
	{
		PageInfo info = null;
		if(infosByKey.get(key) != null)
			info = (PageInfo)infosByKey.get(key);
		return info;
	}
	
	public void run()
	{
		try
        {	
        	JSONObject json = new JSONObject(responseBody);
        	MvPage curPage = new MvPage();
        	// A negative status leaves the cache unchanged.
        	if(json.getInt("status") >= 0)
        	{
        		String key = currentKey;
        		// Totals are recorded only once per key, so counts in later pages are ignored.
        		if(infosByKey.get(key) == null)
        		{
        			PageInfo info = new PageInfo();
        			info.count = json.optInt("count");
        			info.pageCount = json.optInt("pageCount");
        			infosByKey.put(key, info);
        		}
        				
        		curPage.currentPage = json.getInt("currentPage");
        		curPage.items = new ArrayList();
        		
        		JSONArray arr = json.getJSONArray("items");
        		for(int i = 0; i < arr.length(); i++)
        		{
        			JSONObject obj = (JSONObject)arr.opt(i);
        			ProgramItem3 item = parseItem(obj, "");
        			curPage.items.add(item);
        		}
        		// Fetching a page number again replaces the stored page.
        		if(pagesByKey.get(key) == null)
        		{
        			Map pageList = new HashMap();
        			pageList.put(curPage.currentPage, curPage);
        			pagesByKey.put(key, pageList);
        		}
        		else
        			((Map)pagesByKey.get(key)).put(curPage.currentPage, curPage);
        		StatsReporter.logDebug(tag, "curPageIndex:" + curPage.currentPage + " listSize:" + curPage.items.size());
        		setResult(2);
        	}
        	else
        		setResult(1);
        }
		catch(JSONException e)
		{
			setResult(1);
			StatsReporter.logDebug(tag, "parse error");
		}
	}
}
