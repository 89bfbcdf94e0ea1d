/*
 * Maps page and focus events from the main list to host state. Directions 0 and 2 record the new
 * page index without reloading. Directions 1 and 3 move focus to the danmu buttons, to moreView or
 * to the tab bar, depending on page type and operateMode. Direction 5 updates the page number and
 * page bar, then either delegates or reloads, depending on the page type.
 */
package com.quadarix.page;

import com.quadarix.baseView.PageChangeListener;
import com.quadarix.model.DanmuCode;
import com.quadarix.model.FocusArea;

/**
 * Internal class: Handles page list focus events from the list views.
 */
class PageFocusHandler implements PageChangeListener {
    final ShortVideoPage host;

    PageFocusHandler(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onPageChange(int direction, int pageIndex) {
        switch (direction) {
            // Only the index changes here, and the host is notified; no data is requested.
            case 0:
            case 2:
                if (pageIndex >= 0) {
                    host.pageIndex = pageIndex;
                    host.onPageIndexChanged(pageIndex);
                }
                break;
            case 1:
            case 3:
                // On danmu pages, leaving the list in direction 3 hands focus to the danmu button
                // that matches the static danmuCode, pressing it and deselecting the other button.
                if (direction == 3 && host.pageInfo.type.equalsIgnoreCase("list_danmu")) {
                    host.mainList.setFocus(false);
                    if (ShortVideoPage.danmuCode.equalsIgnoreCase(DanmuCode.SECOND)) {
                        host.danmuViewSecond.setPressed(true);
                        host.danmuViewFirst.setSelected(false);
                    } else {
                        host.danmuViewFirst.setPressed(true);
                        host.danmuViewSecond.setSelected(false);
                    }
                } else if (direction == 3 && host.operateMode == 2) {
                    host.moreView.setFocus(true);
                    host.mainList.setFocus(false);
                } else {
                    // Focus goes to the tab bar only when the list reports that it lost focus. The
                    // subject list check below runs independently, so either list can trigger it.
                    if (host.mainList.getIsLostFocus()) {
                        host.currentTab = FocusArea.TagImageListPage;
                        host.mainList.setFocus(false);
                        host.tabBar.setFocus(true);
                        host.focusTabBar(true);
                    }

                    if (host.mvSubjectList != null && host.mvSubjectList.getIsLostFocus()) {
                        host.currentTab = FocusArea.TagImageListPage;
                        host.mvSubjectList.setFocus(false);
                        host.tabBar.setFocus(true);
                        host.focusTabBar(true);
                    }
                }
                break;
            case 5:
                host.pageIndex = pageIndex;
                host.updatePageNumber(pageIndex + 1, host.pageCount);
                host.updatePageBar(pageIndex + 1, host.pageCount);
                // MV collect pages delegate to onMvCollectSelected. Collect and danmu pages only
                // notify the host, without calling refreshPageData; all other types reload and
                // then notify.
                if (host.pageInfo.type.equals("mv_collect")) {
                    host.onMvCollectSelected(pageIndex);
                } else if (host.pageInfo.type.equals("program_collect_old")
                        || host.pageInfo.type.equals("list_danmu")) {
                    host.onPageIndexChanged(pageIndex);
                } else {
                    host.refreshPageData(pageIndex);
                    host.onPageIndexChanged(pageIndex);
                }
                break;
        }
    }
}
