/*
 * Plain holder; the titles and begin and end times of both programmes are text and start empty.
 */
package com.quadarix.model;

/** What a live channel plays now and next. */
public class NowProgram {
    public String title = "";
    public String beginTime = "";
    public String endTime = "";
    public String nextTitle = "";
    public String nextBeginTime = "";
    public String nextEndTime = "";
}
