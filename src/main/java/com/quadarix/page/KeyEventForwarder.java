package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

class KeyEventForwarder implements DataLoadCallback {
    final HistoryPage page;

    KeyEventForwarder(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onLoaded(int key) {
        // The loaded value is passed on unchanged to pageController.onKeyForward.
        this.page.pageController.onKeyForward(key);
    }
}
