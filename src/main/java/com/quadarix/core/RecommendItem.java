/*
 * Plain holder that pairs a numeric type with its text value, empty by default.
 */
package com.quadarix.core;

/** An entry of the home recommendation: type 0 the current key, 5 the live notice. */
public class RecommendItem {
    public int type;
    public String value = "";
}
