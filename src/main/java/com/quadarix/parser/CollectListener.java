/*
 * Callback that CollectParser passes to update requests; it stores the parser and ignores every
 * status.
 */
package com.quadarix.parser;

import com.quadarix.helper.DataLoadCallback;

class CollectListener implements DataLoadCallback {
	final CollectParser parser;

	CollectListener(CollectParser parser) {
		super();
		this.parser = parser;
	}

	@Override
	public void onResult(int status) {
	}
}
