/*
 * Singleton list parser whose inherited key code is the singer's name, set with setSinger before
 * pages are asked for.
 */
package com.quadarix.parser;

/**
 * Pages of a singer's programs, kept under the singer's name.
 */
public class SingerParser extends ProgramListParser {
	private static SingerParser instance = null;

	public static SingerParser getInstance() {
		if (instance == null) {
			instance = new SingerParser();
		}
		return instance;
	}

	public void setSinger(String singer) {
		code = singer;
	}
}
