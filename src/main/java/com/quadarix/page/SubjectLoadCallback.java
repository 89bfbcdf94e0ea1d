/*
 * Switches HistoryPage to the server data after a successful load. If a collection type is
 * showing, it replays a tag event.
 */
package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

/**
 * The server's collections arrived: from now on the collection tabs read the server lists
 * (sourceType 1), and a collection tab on screen is shown again with them.
 */
class SubjectLoadCallback implements DataLoadCallback {
    final HistoryPage page;

    SubjectLoadCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int result) {
        if (result != 2) {
            return;
        }
        this.page.sourceType = 1;
        if ("collection".equals(this.page.pageType) || "collectionSubject".equals(this.page.pageType)) {
            // pageType is cleared before the tag listener gets event 5, the same call the tag bar
            // would make.
            this.page.pageType = "";
            this.page.tagFocusListener.onTagSelected(5, false, null);
        }
    }
}
