/*
 * Fills the position list once the page info and program page for the host's code have loaded, and
 * ignores every result code but 2. The page count is copied from the group info only while it is
 * still 0. If the program page is missing, it hides the list and the page bar, zeroes the counters
 * and shows the empty state.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.PageInfo;
import com.quadarix.model.MvPage;

/**
 * Internal class: Loads list data for the position list.
 */
class ListDataLoader implements DataLoadCallback {
    final ShortVideoPage host;

    ListDataLoader(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onResult(int result) {
        if (result == 2) {
            PageInfo groupPage = ApiRequester.getInstance().getMvPageInfo(host.pageInfo.code);
            MvPage programPage = ApiRequester.getInstance().getMvPage(host.pageInfo.code,
                    host.pageIndex + 1);
            if (programPage != null) {
                if (host.pageCount == 0) {
                    host.pageCount = groupPage.pageCount;
                    host.updatePageNumber(host.pageIndex + 1, host.pageCount);
                }
                host.positionList.setHistoryPage(host.pageIndex, host.pageCount, programPage.items);
                host.positionList.setVisibility(View.VISIBLE);
                // showListResult is called only after the list holds the new page and is visible.
                host.showListResult();
            } else {
                host.positionList.setVisibility(View.INVISIBLE);
                host.pageBarView.setVisibility(View.INVISIBLE);
                host.updatePageNumber(0, 0);
                host.updatePageBar(0, 0);
                ShortVideoPage.setEmptyState(host, true);
            }
        }
    }
}
