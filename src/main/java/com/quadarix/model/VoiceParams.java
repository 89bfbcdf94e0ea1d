/*
 * Plain holder; commands starts null and pageType starts at 0.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** The voice commands a page offers: its page type and the command names. */
public class VoiceParams {
	public int pageType;
	public ArrayList commands;
}
