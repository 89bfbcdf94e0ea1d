/*
 * Plain holder shared by list and guide replies, so each reply fills only the fields it uses. The
 * rest keep their starting values: empty strings, 0, and null for lookBackUrls. duration is kept
 * as text here. BaseParser.parseItem writes contentType through a cast from ProgramItem3.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** A program entry of a list reply; live replies use it for one programme of a channel guide. */
public class ProgramItem {
    public String sid = "";
    public String title = "";
    public String subtitle = "";
    public String contentType = "";
    public String imageUrl = "";
    public String icon = "";
    public String linkValue = "";
    public String extra = "";
    public String recommendTitle = "";
    public String rankCode = "";
    public String rankType = "";
    public String singerCode = "";
    public String score = "";
    public String tags = "";
    public String status = "";
    public String duration = "";
    public String beginTime = "";
    public String lookBackTime = "";
    public String channelCode = "";
    public String itemSid = "";
    public int type;
    public int itemType;
    public int linkType;
    public int isHD;
    public ArrayList lookBackUrls;
}
