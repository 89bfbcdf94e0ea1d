/*
 * Handles the OK key on HistoryPage's item grid. With editState 1, it saves the focused position,
 * reports or tags the visit, clears a pending update mark and opens a page chosen by content type.
 * In any other edit state, it deletes the selected item and reloads the grid.
 */
package com.quadarix.page;

import com.quadarix.baseView.EnterListener;
import com.quadarix.model.PageParams;
import com.quadarix.common.HistoryItem;
import com.quadarix.helper.reservation.ReservationManager;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.ApiRequester;
import com.quadarix.app.AppContext;

class OkKeyHandler implements EnterListener {
    final HistoryPage page;

    OkKeyHandler(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onEnter() {
        // The saved selectIndex lets MenuSelectListener put focus back on this item when the tag
        // is selected again.
        if (this.page.editState == 1) {
            if ("collectionSubject".equals(this.page.pageType)) {
                this.page.selectIndex = this.page.subjectLayout.getFocusIndex();
                this.page.pageIndex = this.page.subjectLayout.getPageIndex();
            } else {
                this.page.selectIndex = this.page.posterLayout.getFocusIndex();
                this.page.pageIndex = this.page.posterLayout.getPageIndex();
            }
            PageParams p = new PageParams();
            HistoryItem item = this.page.getSelectedItem();
            p.sid = item.sid;
            p.contentType = item.contentType;
            // The stats section defaults to collect; only the history and reservation page types
            // change it.
            String section = "collect";
            if (this.page.pageType.equals("history")) {
                section = "history";
            } else if (this.page.pageType.equals("reservation")) {
                section = "reservation";
            }
            // Subject items are not reported and get a source tag instead; a null contentType
            // counts as non-subject.
            if (p.contentType == null || !p.contentType.equals("subject")) {
                StatsReporter.getInstance().reportDetail(6, section, p.contentType, p.sid);
            } else {
                p.source = "subjectcollect-subject";
            }
            // An item marked as updated has the mark cleared and sent through updateCollectState.
            // Its tile is refreshed except on collectionSubject, and its episode goes to the
            // opened page.
            if (item.isUpdate) {
                item.isUpdate = false;
                ApiRequester.getInstance().updateCollectState(item.contentType, item.episode, item.sid);
                if (!"collectionSubject".equals(this.page.pageType)) {
                    this.page.posterLayout.refreshFocusedItem();
                }
                p.episode = item.episode;
                boolean watching = ApiRequester.getInstance().containsCollect(item.contentType, item.sid);
                ApiRequester.getInstance().requestBrowseEpisode(item.sid, item.title, watching, ApiRequester.getInstance().isInHistory(item.sid));
            }
            // The target is page 15 for subject, 42 for pksubject and 4 for anything else, null
            // included. Only page 4 also updates reservation state on the reservation page.
            if (p.contentType == null || !p.contentType.equals("subject")) {
                if (p.contentType == null || !p.contentType.equals("pksubject")) {
                    AppContext.jumpToPage(4, p);
                    if (this.page.pageType.equals("reservation")) {
                        ReservationManager.getInstance().updateState(p.sid, false);
                        return;
                    }
                    return;
                }
                AppContext.jumpToPage(42, p);
                return;
            }
            AppContext.jumpToPage(15, p);
            return;
        }
        this.page.deleteItem(this.page.getSelectedItem());
        this.page.removeSelected();
        // The page count is recomputed after removal, and zero resets the view instead of
        // reloading.
        this.page.pageCount = this.page.countPages();
        if (this.page.pageCount == 0) {
            this.page.resetView();
            return;
        }
        HistoryPage.accessLoadPage(this.page, this.page.currentPage);
        // After the reload, focus goes back into the grid: the last wall item for
        // collectionSubject, otherwise one poster up.
        if ("collectionSubject".equals(this.page.pageType)) {
            this.page.subjectLayout.focusLastWallItem();
            this.page.subjectLayout.setListFocus(true);
            return;
        }
        this.page.posterLayout.moveFocusUp();
        this.page.posterLayout.setListFocus(true);
    }
}
