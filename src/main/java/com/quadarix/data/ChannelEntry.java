/*
 * Plain holder of a channel's sid and display name, both starting empty.
 */
package com.quadarix.data;

public class ChannelEntry {
    public String sid = "";
    public String name = "";
}
