/*
 * String constants only; compare codes against them with equals.
 */
package com.quadarix.model;

/**
 * The codes of the two danmu groups of the danmu zone.
 */
public class DanmuCode {
    public static final String FIRST = "danmu_first";
    public static final String SECOND = "danmu_second";
}
