/*
 * Public-field holder in which every string starts empty rather than null, so readers can call
 * string methods on fields a reply left unset. Numbers start at 0 and flags at false, because they
 * keep Java's defaults.
 */
package com.quadarix.common;

/** One watched or collected program, as the history and collect replies give it. */
public class HistoryItem {
    public String sid = "";
    public String title = "";
    public String contentType = "";
    public String code = "";
    public String episode = "";
    public String episodeSid = "";
    public String episodeCount = "";
    public String latestEpisode = "";
    public String lastEpisode = "";
    public String historyEpisode = "";
    public String browseEpisode = "";
    public String dateTime = "";
    public String effectiveTime = "";
    public String linkData = "";
    public String icon = "";
    public String imgUrl = "";
    public String horizontalImgUrl = "";
    public String subjectCode = "";
    public String subjectUrl = "";
    public String score = "";
    public String subscriptCode = "";
    public String subscriptUrl = "";
    public String packageSid = "";
    public String isDownload = "";
    public int subType;
    public int isHd;
    public int duration;
    public int second;
    public int totalSecond;
    public boolean playOver;
    public boolean hasUpdate;
    public boolean isUpdate;
    public boolean isFavorite;
    public boolean offline;
}
