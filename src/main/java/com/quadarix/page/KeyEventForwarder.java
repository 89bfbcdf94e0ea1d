package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

class KeyEventForwarder implements DataLoadCallback {
    final HistoryPage page;

    KeyEventForwarder(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int result) {
        // The loaded value is passed on unchanged to the page handler as the message code.
        this.page.uiHandler.sendEmptyMessage(result);
    }
}
