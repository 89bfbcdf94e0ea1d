package com.quadarix.parser;

import com.quadarix.model.PageInfo;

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

	public PageInfo getProgramList(String singer) {
		return getList(singer);
	}
}
