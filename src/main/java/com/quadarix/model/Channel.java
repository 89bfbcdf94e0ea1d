/*
 * Plain data holder: the string fields start empty, while streams stays null until something
 * assigns it.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** A live channel of the channel list. */
public class Channel {
    public String sid = "";
    public String station = "";
    public String stationCode = "";
    public String positionCode = "";
    public String areaCode = "";
    public String icon = "";
    public String logo = "";
    public int index;
    public int type;
    public boolean lookBack;
    public boolean timeshift;
    public ArrayList streams;
}
