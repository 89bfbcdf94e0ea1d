/*
 * Maps page events from the singer list to host state. Directions 0 and 2 record a non-negative
 * page index and notify the host. Directions 1 and 3 return focus to the tab bar. Direction 5
 * updates the page number and page bar, reloads that page's data and then notifies the host.
 */
package com.quadarix.page;

import com.quadarix.baseView.mv.MvPageChangeListener;
import com.quadarix.model.FocusArea;

/**
 * Internal class: Handles tab/list focus events from the tab bar.
 */
class TabFocusHandler implements MvPageChangeListener {
    final ShortVideoPage host;

    TabFocusHandler(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onPageChange(int direction, int pageIndex) {
        switch (direction) {
            case 0:
            case 2:
                if (pageIndex >= 0) {
                    host.pageIndex = pageIndex;
                    host.onPageIndexChanged(pageIndex);
                }
                break;
            case 1:
            case 3:
                // Both directions hand focus back the same way, whatever the page type.
                host.currentTab = FocusArea.TagImageListPage;
                host.singerList.setFocus(false);
                host.tabBar.setFocus(true);
                host.focusTabBar(true);
                break;
            case 5:
                host.pageIndex = pageIndex;
                host.updatePageNumber(pageIndex + 1, host.pageCount);
                host.updatePageBar(pageIndex + 1, host.pageCount);
                host.refreshPageData(pageIndex);
                host.onPageIndexChanged(pageIndex);
                break;
        }
    }
}
