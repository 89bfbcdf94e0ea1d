/*
 * Plain holder with no defaults except pageType, which starts empty. Every other string is null
 * and every int 0 unless the caller sets it, so a page reading a field the caller left out must
 * allow for null.
 */
package com.quadarix.model;

/** What a page is opened with (AppContext.jumpToPage); each caller sets the fields it needs. */
public class PageParams {
	public String type;
	public String code;
	public String sid;
	public String title;
	public String action;
	public String pageType = "";
	public String contentType;
	public String source;
	public String episode;
	public String keyword;
	public String background;
	public String programCode;
	public String linkValue;
	public String categoryCode;
	public String channelCode;
	public String targetTag;
	public int kidsTagFlag;
	public int autoFlag;
	public int entryType;
	public String programId;
	public String category;
	public String listKey;
	public String sourceCode;
	public int sourceKey;
	public String sourceName;
	public String subjectId;
	public int position;
	public int iconRes;
	public int danmuIndex;
	public int danmuItemType;
}
