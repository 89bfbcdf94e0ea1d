/*
 * Plain holder of an entry's sid and numeric type, which default to empty and 0.
 */
package com.quadarix.data;

/**
 * One entry of a saved batch; type 5 entries are subscribed tags.
 */
public class BatchItem {
    public String sid = "";
    public int type;
}
