/*
 * Plain holder for one position's display and link data; all strings start empty and all ints at 0
 * until a caller assigns them.
 */
package com.quadarix.model;

/** One home recommendation position. */
public class PositionItem {
    public String imageUrl = "";
    public String positionInfo = "";
    public String positionTag = "";
    public String contentType = "";
    public String sid = "";
    public String title = "";
    public String score = "";
    public String episodeCount = "";
    public String episode = "";
    public String linkValue = "";
    public String year = "";
    public String dataUrl = "";
    public String recommendType = "";
    public String subscriptCode = "";
    public String subscriptUrl = "";
    public int picType;
    public int isHd;
    public int type;
    public int duration;
    public int linkType;
    public int itemType;
}
