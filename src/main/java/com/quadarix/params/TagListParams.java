/*
 * Plain holder of defaults whose public fields callers change directly.
 */
package com.quadarix.params;

/**
 * Settings of a vertical tag list: the delay before a settled selection is reported, the gap
 * between rows and the scroll time, in ms or pixels.
 */
public class TagListParams {
	public int scrollDelay = 100;
	public int itemGap = 0;
	public int scrollDuration = 300;
	public boolean loopEnabled = false;
}
