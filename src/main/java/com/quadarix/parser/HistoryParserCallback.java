/*
 * Receives the program-update result for a HistoryParser and ignores the result code.
 */
package com.quadarix.parser;

import com.quadarix.helper.DataLoadCallback;

class HistoryParserCallback implements DataLoadCallback {
	final HistoryParser parser;

	HistoryParserCallback(HistoryParser historyparser) {
		parser = historyparser;
	}

	@Override
	public void onResult(int i) {
	}

}
