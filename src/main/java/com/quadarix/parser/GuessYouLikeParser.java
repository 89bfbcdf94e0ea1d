/*
 * Parses a recommendation response into a list of items and keeps a display order for each content
 * type, then serves fixed-size pages from that order. The caller must call setCategory first; it
 * may reload a saved comma-separated order from preferences. run then parses responseBody and
 * falls back to the stored download when the server timestamp matches or the server reports too
 * few entries, and it rebuilds items. getPage maps page slots through order into items, and
 * removeItem swaps out one entry and saves the new order. All of this state lives on the one
 * shared instance.
 */
package com.quadarix.parser;

import android.text.TextUtils;

import com.quadarix.model.BaseParser;
import com.quadarix.model.PageInfo;
import com.quadarix.common.ProgramItem3;
import com.quadarix.model.MvPage;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuessYouLikeParser extends BaseParser{
	private final String tag = "GuessYouLikeParser";	
	/**
	 * Twelve items per page; both the begin and end of getPage and the flat position in removeItem
	 * come from this value.
	 */
	private final int pageSize = 12;
	/**
	 * Position in order whose entry replaces a removed item in removeItem, so order must hold more
	 * than this many entries there.
	 */
	private final int minCount = 36;
	//服务器返回最小数量
	private final int minSize = minCount+1;
	/**
	 * Parsed items in response order. order holds indexes into this list, so the two must be
	 * rebuilt together.
	 */
	private ArrayList items = null;
	/**
	 * Integer indexes into items in display order, saved for each content type through
	 * AppPreferences.
	 */
	private ArrayList order = null;
	private static GuessYouLikeParser instance;
	/**
	 * isTimestampSame fills this with the stored download for the current type and user, and run
	 * reuses it as responseBody.
	 */
	private String cachedData = "";
	/**
	 * Paging metadata reused across runs; it stays null until the first run that gets past the
	 * count check.
	 */
	private PageInfo result = null;
	private GuessYouLikeParser()
	{}
	public static GuessYouLikeParser getInstance()
	{
		if(instance==null)
		{
			instance = new GuessYouLikeParser();
		}
		return instance;
	}

	private int pageIndex = 0;
	/**
	 * Starts empty, so the first setCategory call with a non-empty type clears state and loads
	 * that type's saved order.
	 */
	private String contentType="";
	/**
	 * type must be non-null. The page index always changes, but state is cleared and the saved
	 * order reloaded only when the type differs, ignoring case.
	 */
	public void setCategory(int index,String type)
	{
		pageIndex = index;
		if(!type.equalsIgnoreCase(contentType))
		{
			reset();
			contentType = type;	
			//每个类型保存一份排序信息
			String allOrder = AppPreferences.getInstance().getGuessYouLikeOrder(type);
			StatsReporter.logDebug(tag, "order :"+allOrder);
			if(!TextUtils.isEmpty(allOrder))
			{
				parseOrder(allOrder);
			}
		}
	}
	/**
	 * items becomes null, so getPage returns null until the next successful run. order is emptied
	 * but stays allocated, and clearing the type makes the next setCategory reload.
	 */
	public void reset()
	{
		if(items!=null)
		{
			items.clear();
			items = null;
		}
		cachedData = "";
		contentType = "";
		if(order!=null)
		{
			order.clear();
		}
	}
	public PageInfo getResult()
	{
		return result;
	}
	/**
	 * Returns true only when a stored download exists under "guessyoulike_<type>_<user>", it is
	 * non-empty, and its first data entry's timestamp equals str, ignoring case. It loads that
	 * stored text into cachedData even when the timestamps differ, so run can fall back to it.
	 */
	private boolean isTimestampSame(String str)
	{
		boolean rtn = false;
		String thisUser = AppPreferences.getInstance().getUserIdOrToken();
		String key = "guessyoulike_"+contentType+"_"+thisUser;
		if(!AppPreferences.getInstance().hasDownloadTask(key))
		{
			return rtn;
		}else
		{
			String localData = AppPreferences.getInstance().getDownloadPath(key);
			if(TextUtils.isEmpty(localData))
			{
				return rtn;
			}
			cachedData = localData;
			// Any failure here, including a missing first entry or timestamp, is logged and counts
			// as a mismatch.
			try {
				JSONObject rootJSON = new JSONObject(cachedData);
				JSONArray dataJSON = rootJSON.getJSONArray("data");
				JSONObject dataSet = (JSONObject) dataJSON.opt(0);
				if(dataSet.getString("timestamp").equalsIgnoreCase(str))
				{
					rtn = true;	
				}
			} catch (Exception e) {
				StatsReporter.logDebug(tag, "IsTimestampSame::Exception:: "+e.toString());
			}				
		}		
		return rtn;
	}
	/**
	 * Rebuilds order from text such as "3,0,1", which gives [3, 0, 1]. A non-numeric entry makes
	 * Integer.parseInt throw NumberFormatException out of this method.
	 */
	private void parseOrder(String objStr)
	{
		if(objStr==null || TextUtils.isEmpty(objStr))
		{
			return;
		}
		String[] arr = objStr.split(",");
		if(arr==null)
		{
			return;
		}

		int len = arr.length;
		if(order==null)
		{
			order = new ArrayList();
		}
		order.clear();
		for(int i = 0 ; i < len ; i++)
		{
			int index = Integer.parseInt(arr[i]);
			order.add(index);
		}
	}
	public MvPage getPage(int index)
	{
		if(items!=null && order!=null)
		{
			MvPage outPage;
			outPage = new MvPage();
			outPage.pageIndex = index;
			if(outPage.items==null)
			{
				outPage.items = new ArrayList();
			}
			outPage.items.clear();
			// Example with 40 items: page 3 begins at 36, its end of 48 is clamped to 39, and the
			// loop reads order positions 36 to 38.
			int begin = index*pageSize;
			int end = (index+1)*pageSize;		
			if(end>=items.size())
			{
				end = items.size()-1;
			}
			
			StatsReporter.logDebug(tag, "begin: "+begin+",end: "+end);
			for(int i = begin ; i < end ; i++)
			{
				// Each order entry is an index into items, stored as an Integer by parseOrder or
				// run.
				int index2 = (Integer)order.get(i);
				ProgramItem3 item = (ProgramItem3)items.get(index2);
				outPage.items.add(item);
			}	
			return outPage;
		}	
		return null;
	}
	
	/**
	 * Turns a page and slot into a flat position, for example page 1 slot 2 gives 14. The removed
	 * entry moves to the end and the entry at position minCount takes its place. items itself is
	 * not changed; only order is updated and saved for the current type.
	 */
	public void removeItem(int pageIndex,int itemIndex)
	{
		if(order==null)
		{
			StatsReporter.logDebug(tag, "removeItem::order list is empty.");
			return;
		}
		int index = pageIndex*pageSize+itemIndex;
		if(index>=order.size())
		{
			return;
		}
		Integer removeObj = (Integer)order.get(index);
		Integer replacement = (Integer)order.get(minCount);//37个
		// These Integer arguments pick the remove(Object) overload, which removes by value, not by
		// position.
		order.remove(removeObj);
		order.remove(replacement);
		order.add(removeObj);
		// Example with order 0..39, removing position 2: after the two removals and the append, 36
		// is inserted at 2, giving 0,1,36,3,...,35,37,38,39,2.
		order.add(index,replacement);
		// Written in the same comma-separated form that parseOrder reads back in setCategory.
		String newOrder = "";
		int len = order.size();
		for(int i = 0 ; i < len ; i++)
		{
			newOrder += order.get(i);
			if(i<len-1)
			{
				newOrder +=",";
			}
		}
		StatsReporter.logDebug(tag, "new order: "+newOrder);
		AppPreferences.getInstance().saveGuessYouLikeOrder(newOrder,contentType);
	}
	@Override
	public void run() {
		try {		
			JSONObject rootJSON = new JSONObject(responseBody);
			// Result codes here are 1 for failure and 2 for success; a negative status fails.
			int status = rootJSON.getInt("status");			
			if(status<0)
			{
				setResult(1);
				return;
			}
			JSONArray dataJSON = rootJSON.getJSONArray("data");
			// An empty data array reports success without touching items, so the earlier pages
			// stay available.
			if(dataJSON.length()==0)
			{				
				setResult(2);
				return;
			}
			JSONObject dataSet = (JSONObject) dataJSON.opt(0);	
			// These values are discarded; getString throws JSONException when a key is missing,
			// which sends control to the failure branch.
			dataSet.getString("code");	
			dataSet.getString("contentType");	
			String countTemp = dataSet.getString("currentPageSize");
			int currentPageSize = Integer.parseInt(countTemp);
			String timestamp = dataSet.getString("timestamp");
			
			StatsReporter.logDebug(tag, "new timestamp: "+timestamp);
			boolean same = isTimestampSame(timestamp);			
						
			// Same timestamp: the stored copy is parsed instead of the fresh body, and the
			// existing order is kept below.
			if(same)
			{
				StatsReporter.logDebug(tag, "same timestamp");
				responseBody = cachedData;//重新赋值
				if(TextUtils.isEmpty(responseBody))
				{
					setResult(1);
					StatsReporter.logDebug(tag, "same timestamp, data is null.");
					return;
				}
				rootJSON = new JSONObject(responseBody);
				dataJSON = rootJSON.getJSONArray("data");					
				dataSet = (JSONObject) dataJSON.opt(0);
				dataSet.getString("code");	
				dataSet.getString("contentType");	
				timestamp = dataSet.getString("timestamp");						
			}else
			{
				// New timestamp but too few entries: this also falls back to the stored copy, yet
				// order is still cleared and rebuilt below.
				if(currentPageSize<minSize)
				{
					StatsReporter.logDebug(tag, "different timestamp");
					responseBody = cachedData;//重新赋值
					if(TextUtils.isEmpty(responseBody))
					{
						setResult(1);
						StatsReporter.logDebug(tag, "different timestamp, data is null.");
						return;
					}
					rootJSON = new JSONObject(responseBody);
					dataJSON = rootJSON.getJSONArray("data");					
					dataSet = (JSONObject) dataJSON.opt(0);
					dataSet.getString("code");	
					dataSet.getString("contentType");	
					timestamp = dataSet.getString("timestamp");						
				}					
			}
			// Read again because dataSet may now come from the stored copy.
			countTemp = dataSet.getString("currentPageSize");
			int count = Integer.parseInt(countTemp);			
			if(count<minSize)//容错
			{
				setResult(1);
				StatsReporter.logDebug(tag, "count = "+countTemp+", data is not enough.");
				return;
			}		
			if(result==null)
			{
				result = new PageInfo();
			}
			result.pageIndex = pageIndex;
			result.pageType = 3;
			result.pageSize = pageSize;
			JSONArray itemJSON = dataSet.getJSONArray("items");
			String itemType = dataSet.getString("contentType");
			if(items==null)
			{
				items = new ArrayList();
			}
			items.clear();
			if(order==null)
			{
				order = new ArrayList();
			}
			// With a matching timestamp the order loaded by setCategory, including changes from
			// removeItem, is kept. Otherwise it becomes 0..len-1 and is saved as the new order for
			// the type.
			if(!same)
			{
				order.clear();
			}
			int len = itemJSON.length();				
			String thisOrder = "";
			for(int i = 0 ; i < len ; i++)
			{								
				ProgramItem3 item = parseItem((JSONObject)itemJSON.opt(i),itemType);				
				items.add(item);
				if(!same)
				{
					order.add(i);
					thisOrder += i;
					if(i<(len-1))
					{
						thisOrder +=",";
					}
				}
			}	
			// getPage never shows the last item
			result.totalCount = len - 1;
			// Rounds up. For example, 40 items give a totalCount of 39, and (39 + 11) / 12 = 4
			// pages.
			result.pageCount = (result.totalCount + pageSize - 1) / pageSize;
			String thisUser = AppPreferences.getInstance().getUserIdOrToken();
			// A new timestamp always saves the body. A same timestamp saves it only when no
			// download is recorded under the key or its progress equals 2.
			boolean needSave = true;
			if(!same)
			{
				StatsReporter.logDebug(tag, "mContentType: "+contentType);
				AppPreferences.getInstance().saveGuessYouLikeOrder(thisOrder,contentType);
				needSave = true;
			}else
			{
				String key = "guessyoulike_"+contentType+"_"+thisUser;
				if(!AppPreferences.getInstance().hasDownloadTask(key))
				{
					needSave = true;
				}else if(2==AppPreferences.getInstance().getDownloadProgress(key))
				{
					needSave = true;
				}else
				{
					needSave = false;
				}	
			}		
			StatsReporter.logDebug(tag, "is need save data = "+needSave);
			if(needSave)
			{
				String key = "guessyoulike_"+contentType+"_"+thisUser;
				// Saved under the same key isTimestampSame reads, so the next run can compare
				// timestamps against it.
				saveCache(key, responseBody);
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
			StatsReporter.logDebug(tag, "parse error: "+e.toString());
		}
		
	}
	}
