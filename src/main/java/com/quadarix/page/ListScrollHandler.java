/*
 * Turns position list page events into host updates. Direction 1 moves focus from the position
 * list to the tab bar and marks the tab bar as the current area. Direction 5 stores the new page
 * index, refreshes the page number and page bar, and reloads that page's data. Other directions
 * are ignored.
 */
package com.quadarix.page;

import com.quadarix.baseView.PageChangeListener;
import com.quadarix.model.FocusArea;

/**
 * Internal class: Handles list scroll events.
 */
class ListScrollHandler implements PageChangeListener {
    final ShortVideoPage host;

    ListScrollHandler(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onPageChange(int direction, int pageIndex) {
        switch (direction) {
            case 1:
                host.positionList.setFocus(false);
                host.tabBar.setFocus(true);
                host.focusTabBar(true);
                host.currentTab = FocusArea.TagImageListPage;
                break;
            case 5:
                // A negative page index leaves the current page and its data unchanged.
                if (pageIndex >= 0) {
                    host.pageIndex = pageIndex;
                    host.updatePageNumber(pageIndex + 1, host.pageCount);
                    host.updatePageBar(host.pageIndex + 1, host.pageCount);
                    host.refreshPageData(pageIndex);
                }
                break;
        }
    }
}
