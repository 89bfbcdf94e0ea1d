/*
 * Singleton list parser for filter results; getPage(index) reads a page under the inherited key
 * code, so that key must be set before pages are asked for.
 */
package com.quadarix.parser;

import com.quadarix.model.MvPage;

/**
 * Pages of a retrieval (filter) result; the filter condition is the list key set by setPage.
 */
public class RetrievalListParser extends ProgramListParser {
	private static RetrievalListParser instance = null;

	public static RetrievalListParser getInstance() {
		if (instance == null) {
			instance = new RetrievalListParser();
		}
		return instance;
	}

	public MvPage getPage(int index) {
		return getPage(code, index);
	}
}
