/*
 * Plain holder; the strings start empty and timeshift starts false.
 */
package com.quadarix.model;

/** One play source of a live channel or programme. */
public class StreamUrl {
    public String url = "";
    public String alias = "";
    public String source = "";
    public String sourceCode = "";
    public boolean timeshift;
}
