/*
 * Singleton parser that caches pages of poster lists in a two-level map, keyed by list code and
 * then page number, and keeps each code's paging totals in a second map. Each successful reply
 * stores one page and replaces its code's totals, the title and the on-disk cache entry. Pages
 * from several codes and page numbers therefore pile up until clear is called. setPage supplies
 * the code and page used when a reply lacks them, and setChannel decides which picture each item
 * shows.
 */
package com.quadarix.parser;

import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.ApiRequester;
import com.quadarix.model.BaseParser;
import com.quadarix.model.MvPage;
import com.quadarix.model.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages of poster lists, cached per list code and page number (from 1), with the totals of each
 * code. A reply names its code and page; without them the ones set by setPage are used.
 */
public class ProgramListParser extends BaseParser {
	private static ProgramListParser instance = null;
	private Map pages = new HashMap();
	private Map infos = new HashMap();
	/** The list of the last request (setPage) or reply. */
	public String code = "";
	protected int pageIndex = 1;
	private int channel = 0;
	private String title = "";
	private ApiRequester requester = null;

	public static ProgramListParser getInstance() {
		if (instance == null) {
			instance = new ProgramListParser();
		}
		return instance;
	}

	/**
	 * Must be called before the request whenever the reply may omit code or currentPage.
	 */
	public void setPage(String code, int pageIndex) {
		this.code = code;
		this.pageIndex = pageIndex;
	}

	public void setRequester(ApiRequester requester) {
		this.requester = requester;
	}

	/** Channel 1 lists (frameless tags) show the horizontal picture of each item. */
	public void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * Clears only the title; cached pages and totals stay.
	 */
	public void resetState() {
		title = "";
	}

	public String getTitle() {
		return title;
	}

	public MvPage getPage(String code, int index) {
		Map byPage = (Map) pages.get(code);
		// The int index autoboxes to Integer, matching the Integer keys stored in run, so lookups
		// hit; an unknown code or page gives null.
		return byPage == null ? null : (MvPage) byPage.get(index);
	}

	public List getItems(String code, int index) {
		MvPage page = getPage(code, index);
		return page == null ? null : page.items;
	}

	public PageInfo getList(String code) {
		return (PageInfo) infos.get(code);
	}

	public void clear() {
		pages.clear();
		infos.clear();
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			// For example, after setPage("hot", 2), a reply without code or currentPage is stored
			// under "hot", page 2.
			String key = json.optString("code", code);
			String contentType = json.optString("contentType");
			MvPage page = new MvPage();
			page.currentPage = json.optInt("currentPage", pageIndex);
			page.pageIndex = page.currentPage;
			JSONArray items = json.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				ProgramItem3 item = parseItem(obj, contentType);
				if (channel == 1) {
					// The icon2 picture is used only when present; otherwise the item keeps the
					// picture that parseItem gave it.
					item.imageUrl = obj.optString("icon2", item.imageUrl);
				}
				page.items.add(item);
			}
			PageInfo info = new PageInfo();
			info.count = json.optInt("count");
			info.totalCount = info.count;
			info.pageCount = json.optInt("pageCount");
			info.pageSize = json.optInt("pageSize");
			info.pageIndex = page.currentPage;
			// Totals are kept per code, so they describe the latest reply of that code, whichever
			// page it was; totalCount copies count.
			infos.put(key, info);
			if (pages.get(key) == null) {
				pages.put(key, new HashMap());
			}
			((Map) pages.get(key)).put(page.currentPage, page);
			title = json.optString("title");
			// For example, contentType "movie", code "hot" and page 2 give the key
			// "programList_movie_hot_2"; with no contentType that part is empty.
			saveCache("programList_" + contentType + "_" + key + "_" + page.currentPage, responseBody);
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
