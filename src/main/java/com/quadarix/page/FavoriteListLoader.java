package com.quadarix.page;

import android.view.View;

import java.util.ArrayList;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.FocusArea;
import com.quadarix.model.ProgramItem;

/**
 * Internal class: Refreshes the "My Favorites" list once its data has loaded.
 */
class FavoriteListLoader implements DataLoadCallback {
    final ShortVideoPage host;

    FavoriteListLoader(ShortVideoPage host) {
        this.host = host;
    }

    /**
     * Runs after the favourites reload, for example after an item is removed in edit mode.
     */
    @Override
    public void onResult(int result) {
        ArrayList<ProgramItem> favoriteList;
        if (host.category.equals("mv")) {
            favoriteList = ApiRequester.getInstance().getMvCollectList();
        } else {
            favoriteList = ApiRequester.getInstance().getProgramCollectList();
        }
        if (favoriteList != null) {
            // Rounds up to pages of 10. For example, 23 items give 3 pages, 20 give 2 and 0 give
            // 0.
            host.pageCount = (favoriteList.size() / 10) + (favoriteList.size() % 10 == 0 ? 0 : 1);
            // Removing the only item of the last page turns back to the page before it.
            if (host.pageIndex >= host.pageCount && host.pageCount > 0)
                host.pageIndex = host.pageCount - 1;
            host.mainList.setHistoryPage(host.pageIndex, host.pageCount,
                    favoriteList.subList(host.pageIndex * 10, favoriteList.size()));
            if (host.currentTab == FocusArea.ListPosterPage) {
                host.updatePageNumber(host.pageIndex + 1, host.pageCount);
                host.updatePageBar(host.pageIndex + 1, host.pageCount);
            }
            host.countText.setText("已收藏" + favoriteList.size() + "个短视频");
            if (favoriteList.size() > 0) {
                // size % 10 is the number of items on the last page. With 23 items that is 3, the
                // first slot past the items on that page, so focus is moved back. A full last page
                // has no such slot.
                if (favoriteList.size() % 10 > 0 && host.mainList.getFocusIndex() == favoriteList.size() % 10) {
                    host.mainList.setFocusIndexForPage(favoriteList.size() % 10 - 1);
                }
            } else {
                host.currentTab = FocusArea.TagImageListPage;
                host.mainList.setFocus(false);
                host.tabBar.setFocus(true);
                ShortVideoPage.setEmptyState(host, true);
                host.emptyHintView.setVisibility(View.INVISIBLE);
                host.countText.setVisibility(View.INVISIBLE);
                host.moreView.setVisibility(View.INVISIBLE);
            }
        } else {
            ShortVideoPage.setEmptyState(host, true);
            host.emptyHintView.setVisibility(View.INVISIBLE);
            host.countText.setVisibility(View.INVISIBLE);
            host.moreView.setVisibility(View.INVISIBLE);
        }
    }
}
