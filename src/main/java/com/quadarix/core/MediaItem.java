/*
 * Plain holder of one item's sid, which starts empty rather than null.
 */
package com.quadarix.core;

/** A song or short video kept in a collection. */
public class MediaItem {
    public String sid = "";
}
