/*
 * Data-load callback tied to one HistoryPage, whose tab and tags it checks when the load ends.
 */
package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

/** The stored subscription tags are ready: binds them while the subscription tab is shown. */
class TagsLoadCallback implements DataLoadCallback {
    final HistoryPage page;

    TagsLoadCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int result) {
        // The result code is ignored, and binding needs both the subscription tab and a true
        // loadTags.
        if ("subscription".equals(this.page.pageType) && this.page.loadTags()) {
            this.page.bindTagList();
        }
    }
}
