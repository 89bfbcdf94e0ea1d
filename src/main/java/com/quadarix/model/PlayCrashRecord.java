/*
 * Plain holder; every string starts empty and every number at 0, so an unset field reads as empty
 * rather than null.
 */
package com.quadarix.model;

/** The play that was going on when the app stopped. */
public class PlayCrashRecord {
    public String sid = "";
    public String title = "";
    public String contentType = "";
    public String videoSid = "";
    public String sourceName = "";
    public String playUrl = "";
    public String linkValue = "";
    public String episode = "";
    public String episodeSid = "";
    public int episodeIndex;
    public int playPosition;
    public int duration;
    public int definition;
    public int playerType;
    public int second;
}
