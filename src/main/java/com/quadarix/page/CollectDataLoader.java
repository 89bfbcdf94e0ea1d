/*
 * Fills the short video page's lists after an asynchronous load reports back, and acts only when
 * the result code is 2. For "program_collect_old" pages it splits the in-memory collect list into
 * pages of ten, restores a saved selection on the first fill, and sets focus and edit mode. For
 * "list_danmu" pages it shows the current danmu page, but only while the manager's group still
 * matches the static danmuCode. A separate check then runs for any page type: if the requester's
 * current code is this page's code, the fetched program page goes to the hot station list or to
 * the main list. Every read and write goes through the host's fields, so pageIndex must already
 * name the wanted page when the callback fires.
 */
package com.quadarix.page;

import android.text.Html;
import android.util.Log;
import android.view.View;

import java.util.List;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DanmuDataManager;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.FocusArea;
import com.quadarix.model.PageInfo;
import com.quadarix.model.ProgramGroup;
import com.quadarix.model.ProgramItem;
import com.quadarix.model.MvPage;

/**
 * Internal class: Fills the page lists once collect, danmu or program data has loaded.
 */
class CollectDataLoader implements DataLoadCallback {
    /**
     * The page whose views and paging fields this callback reads and overwrites; the other
     * handlers in this package share the same fields.
     */
    final ShortVideoPage host;

    CollectDataLoader(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onResult(int result) {
        // Any other result code leaves every view as it was.
        if (result == 2) {
            if (host.pageInfo.type.equals("program_collect_old")) {
                // Category "mv" reads the MV collect list; every other category reads the program
                // collect list.
                if (host.category.equals("mv")) {
                    host.collectList = ApiRequester.getInstance().getMvCollectList();
                } else {
                    host.collectList = ApiRequester.getInstance().getProgramCollectList();
                }
                // A null list shows the empty state but leaves the main list's visibility alone,
                // unlike the empty-list case below.
                if (host.collectList == null) {
                    ShortVideoPage.setEmptyState(host, true);
                    host.emptyHintView.setVisibility(View.INVISIBLE);
                    host.countText.setVisibility(View.INVISIBLE);
                    host.moreView.setVisibility(View.INVISIBLE);
                    return;
                }
                // An empty list also hides the main list. If focus was on that list it moves to
                // the tab bar, so focus is never left on a hidden view.
                if (host.collectList.size() == 0) {
                    ShortVideoPage.setEmptyState(host, true);
                    host.emptyHintView.setVisibility(View.INVISIBLE);
                    host.countText.setVisibility(View.INVISIBLE);
                    host.moreView.setVisibility(View.INVISIBLE);
                    host.mainList.setVisibility(View.INVISIBLE);
                    if (host.currentTab == FocusArea.ListPosterPage) {
                        host.currentTab = FocusArea.TagImageListPage;
                        host.mainList.setFocus(false);
                        host.tabBar.setFocus(true);
                    }
                    return;
                }
                // On the first fill the selection is restored from the id saved under
                // "short_collect_list", the same key string ItemConfirmHandler uses when it starts
                // playback from this list.
                if (host.collectInitPending) {
                    String lastSelectedId = AppPreferences.getInstance().getExtraInfo("short_collect_list");
                    if (lastSelectedId == null || host.collectList == null) {
                        host.pageIndex = 0;
                        host.collectFocusPos = 0;
                    } else {
                        // Linear search by sid. If the id is not found, selectIndex ends equal to
                        // size and is reset to 0. With the saved item at index 23, pageIndex
                        // becomes 23 / 10 = 2 and collectFocusPos becomes 23 % 10 = 3.
                        int selectIndex = 0;
                        for (ProgramItem item : host.collectList) {
                            if (lastSelectedId.equals(item.sid)) {
                                break;
                            }
                            selectIndex++;
                        }
                        if (selectIndex == host.collectList.size()) {
                            selectIndex = 0;
                        }
                        host.pageIndex = selectIndex / 10;
                        host.collectFocusPos = selectIndex % 10;
                    }
                }
                // Ceiling division by the page size of ten: 23 items give 2 + 1 = 3 pages, and 20
                // items give exactly 2.
                host.pageCount = (host.collectList.size() / 10)
                        + (host.collectList.size() % 10 == 0 ? 0 : 1);
                // lastIndex is the exclusive end for subList. With 23 items and pageIndex 2, 20 +
                // 10 exceeds 23, so the end is 20 + 23 % 10 = 23, and the page shows items 20 to
                // 22.
                int lastIndex = 0;
                if (host.pageIndex * 10 + 10 > host.collectList.size()) {
                    lastIndex = host.pageIndex * 10 + host.collectList.size() % 10;
                } else {
                    lastIndex = host.pageIndex * 10 + 10;
                }
                // The first fill passes the restored focus slot to setShowPage. Later fills use
                // setHistoryPage, which keeps the list's own focus.
                if (host.collectInitPending) {
                    host.mainList.setShowPage(host.collectFocusPos, host.pageIndex,
                            host.pageCount,
                            host.collectList.subList(host.pageIndex * 10, lastIndex));
                } else {
                    host.mainList.setHistoryPage(host.pageIndex, host.pageCount,
                            host.collectList.subList(host.pageIndex * 10, lastIndex));
                }
                host.mainList.setVisibility(View.VISIBLE);
                if (host.currentTab == FocusArea.ListPosterPage) {
                    host.updatePageBar(host.pageIndex + 1, host.pageCount);
                }
                host.pageBarView.setVisibility(View.VISIBLE);
                host.updatePageNumber(host.pageIndex + 1, host.pageCount);
                host.emptyHintView.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the font tag into a colored span, so one word of the hint
                // stands out.
                host.emptyHintView.setText(
                        Html.fromHtml("按‘<font color='#dbb634'>菜单</font>’键编辑我的收藏"));
                // lastIndex % 10 is nonzero only when the shown page is partial. After the first
                // fill, the list's focus is clamped to that page's last item: with 23 items on
                // page 2, a focus of 5 becomes 3 - 1 = 2.
                if (lastIndex % 10 != 0 && host.currentTab == FocusArea.ListPosterPage) {
                    if (!host.collectInitPending) {
                        host.collectFocusPos = host.mainList.getFocusIndex();
                        if (host.collectFocusPos > lastIndex % 10 - 1) {
                            host.collectFocusPos = lastIndex % 10 - 1;
                        }
                    }
                    host.mainList.setFocusIndexForPage(host.collectFocusPos);
                    host.mainList.setVoiceExec(host.collectFocusPos);
                }
                // In operateMode 2 the list is put into collect mode 2, and focus goes to the tab
                // bar when there are no items.
                if (host.operateMode == 2) {
                    if (host.collectList.size() == 0) {
                        host.currentTab = FocusArea.TagImageListPage;
                        host.mainList.setFocus(false);
                        host.tabBar.setFocus(true);
                    } else {
                        host.mainList.setCollectMode(2);
                    }
                }
                // In operateMode 1 focus returns to the list only when the list is the current
                // focus area.
                if (host.operateMode == 1) {
                    if (host.currentTab == FocusArea.ListPosterPage) {
                        host.mainList.setFocus(true);
                    }
                }
                // Clearing the flag makes later reloads keep the current page and focus instead of
                // restoring the saved id again.
                host.collectInitPending = false;
            } else if (host.pageInfo.type.equals("list_danmu")) {
                // The static danmuCode can change while a request is in flight, so a result for
                // another group is dropped.
                if (!DanmuDataManager.getInstance().getDanmuGroupId()
                        .equals(ShortVideoPage.danmuCode)) {
                    return;
                }
                ProgramGroup danmuGroupPage = DanmuDataManager.getInstance()
                        .getDanmuGroup(ShortVideoPage.danmuCode);
                MvPage danmuPage = DanmuDataManager.getInstance()
                        .getDanmuPage(ShortVideoPage.danmuCode, host.pageIndex + 1);
                if (danmuPage != null) {
                    // A pageCount of 0 means the count is not known yet. It is taken once from the
                    // group's totalPages, and the page number is refreshed.
                    if (host.pageCount == 0) {
                        host.pageCount = danmuGroupPage.totalPages;
                        host.updatePageNumber(host.pageIndex + 1, host.pageCount);
                    }
                    host.mainList.setHistoryPage(host.pageIndex, host.pageCount, danmuPage.items);
                    host.mainList.setVisibility(View.VISIBLE);
                    if (host.operateMode == 1 && host.currentTab == FocusArea.ListPosterPage) {
                        host.mainList.setFocus(true);
                    }
                    // danmuFocusHold overrides the focus granted just above, so the list stays
                    // unfocused.
                    if (host.danmuFocusHold) {
                        host.mainList.setFocus(false);
                    }
                    host.syncSelection();
                } else {
                    // When there is no page, the list is hidden and both the page bar and the page
                    // number are reset to 0 of 0.
                    host.mainList.setVisibility(View.INVISIBLE);
                    host.updatePageBar(0, 0);
                    host.updatePageNumber(0, 0);
                }
            }
            // This check follows the type branches above for every page type. Only a result for
            // the requester's current code is shown, so data fetched for a tab the user has left
            // does not overwrite this page.
            if (ApiRequester.getInstance().getCurrentCode().equals(host.pageInfo.code)) {
                PageInfo groupPage = ApiRequester.getInstance().getMvPageInfo(host.pageInfo.code);
                MvPage programPage = ApiRequester.getInstance().getMvPage(host.pageInfo.code,
                        host.pageIndex + 1);
                Log.i("info", "curSelectSiteItem.code = " + host.pageInfo.code);
                // Hot station items go to their own list and the page bar is hidden.
                // hotStationItems is rebuilt from the page, without items whose itemType is 4.
                if (host.pageInfo.type.equals("hot_station")) {
                    if (programPage != null) {
                        host.hotStationList.setDatas(programPage.items);
                        host.pageBarView.setVisibility(View.INVISIBLE);
                        host.hotStationItems.clear();
                        for (ProgramItem item : (List<ProgramItem>) programPage.items) {
                            if (4 != item.itemType) {
                                host.hotStationItems.add(item);
                            }
                        }
                    }
                } else {
                    if (programPage != null) {
                        // As in the danmu branch, the page count is read from the group info only
                        // while it is still 0.
                        if (host.pageCount == 0) {
                            host.pageCount = groupPage.pageCount;
                            host.updatePageNumber(host.pageIndex + 1, host.pageCount);
                        }
                        host.mainList.setHistoryPage(host.pageIndex, host.pageCount, programPage.items);
                        host.mainList.setVisibility(View.VISIBLE);
                        if (host.currentTab == FocusArea.ListPosterPage) {
                            host.updatePageBar(host.pageIndex + 1, host.pageCount);
                        }
                        host.syncSelection();
                    } else {
                        host.mainList.setVisibility(View.INVISIBLE);
                        host.updatePageBar(0, 0);
                        host.updatePageNumber(0, 0);
                    }
                }
            }
        }
    }
}
