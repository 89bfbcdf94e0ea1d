/*
 * Plain holder; the strings start empty, the two second counts start at 0, and playOver starts
 * false.
 */
package com.quadarix.model;

/** What the player is started with, and where a play stopped. */
public class PlayRecord {
    public String id = "";
    public String sid = "";
    public String name = "";
    public String subtitle = "";
    public String imageUrl = "";
    public String extra = "";
    public String episode = "";
    public String episodeSid = "";
    public int playSecond;
    public int totalSecond;
    public boolean playOver;
}
