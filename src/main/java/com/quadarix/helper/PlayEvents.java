/*
 * Public static string codes for the ways playback ends.
 */
package com.quadarix.helper;

public class PlayEvents {
	public static String playEndEvent = "playend";
	public static String userExitEvent = "userexit";
	public static String playErrorEvent = "playerror";
	public static String sourceErrorEvent = "sourceerror";
	public static String playExitEvent = "playexit";
}
