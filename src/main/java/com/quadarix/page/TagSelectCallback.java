/*
 * Removes the chosen tag from HistoryPage.tagItems and from its stored record. It then resets the
 * page when no tag is left, or rebinds the list and its counter.
 */
package com.quadarix.page;

import com.quadarix.baseView.tag.TagSelectListener;
import com.quadarix.core.TagItem;

/** OK on a subscription tag in edit mode unsubscribes it; the list and its counter follow. */
class TagSelectCallback implements TagSelectListener {
    final HistoryPage page;

    TagSelectCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onTagSelected(int index) {
        // Outside edit state 2, or for an index past the end of tagItems, the event is ignored.
        if (this.page.editState != 2 || index >= this.page.tagItems.size()) {
            return;
        }
        TagItem item = (TagItem) this.page.tagItems.remove(index);
        HistoryPage.accessRemoveTagRecord(this.page, item.name);
        // Removing the last tag resets the whole view instead of binding an empty list.
        if (this.page.tagItems.isEmpty()) {
            this.page.resetView();
            return;
        }
        this.page.bindTagList();
        // The counter is read back from the rebound list; for example, 5 tags become 4 and the
        // total shown is 4.
        this.page.setCountIndicator(this.page.tagList.getFocusPosition(), this.page.tagList.getTotalNum());
    }
}
