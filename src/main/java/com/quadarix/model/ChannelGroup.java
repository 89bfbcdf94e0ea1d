/*
 * Plain holder; channels starts null, unlike the empty strings.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** A group of live channels (Channel). */
public class ChannelGroup {
    public String name = "";
    public String code = "";
    public ArrayList channels;
}
