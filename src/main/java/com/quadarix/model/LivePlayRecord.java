/*
 * Plain mutable holder for both uses: the strings start empty, and every index, time, count and
 * error code starts at 0 until the caller sets it.
 */
package com.quadarix.model;

/** The last live channel played, and the figures of a live play for the stats. */
public class LivePlayRecord {
    public String channelSid = "";
    public String sid = "";
    public String title = "";
    public String channelCode = "";
    public String source = "";
    public String location = "";
    public int sourceIndex;
    public int groupIndex;
    public int channelIndex;
    public int shiftIndex;
    public long startTime;
    public long endTime;
    public long duration;
    public int bufferCount;
    public long bufferTime;
    public int errorCode;
}
