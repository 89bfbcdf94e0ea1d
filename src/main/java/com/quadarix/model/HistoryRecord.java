/*
 * Plain holder; the strings start empty, second and totalSecond start at 0, and playOver starts
 * false.
 */
package com.quadarix.model;

/** A play to upload to the history. */
public class HistoryRecord {
    public String sid = "";
    public String code = "";
    public String episode = "";
    public String episodeSid = "";
    public String browseEpisode = "";
    public int second;
    public int totalSecond;
    public boolean playOver;
}
