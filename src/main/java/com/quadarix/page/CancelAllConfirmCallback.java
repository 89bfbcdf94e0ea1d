/*
 * Handles the answer of the clear-all confirmation on the history page. A non-zero answer only
 * restores focus. Answer 0 clears the tab named by pageType through the server, the tag store or
 * the reservation manager, then resets the view and restores focus with the false flag.
 */
package com.quadarix.page;

import com.quadarix.baseCtrl.ConfirmDialogCallback;
import com.quadarix.common.HistoryItem;
import com.quadarix.core.TagItem;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.reservation.ReservationManager;

import java.util.List;

/**
 * The clear-all dialog. 0 empties the shown tab: the watch history is deleted on the server here
 * and locally by resetView (which also uncollects the collection tabs on the server); tags and
 * reservations are removed from the local store. Either answer then puts focus back.
 */
class CancelAllConfirmCallback implements ConfirmDialogCallback {
    final HistoryPage page;

    CancelAllConfirmCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int result) {
        // Any non-zero answer changes no data and returns before resetView is reached.
        if (result != 0) {
            HistoryPage.accessUpdateFocusOnBack(this.page, true);
            return;
        }
        if ("history".equals(this.page.pageType)) {
            ApiRequester.getInstance().requestHistoryDeleteAll(null);
        } else if ("subscription".equals(this.page.pageType) && this.page.tagItems != null) {
            for (int i = 0; i < this.page.tagItems.size(); i++) {
                HistoryPage.accessRemoveTagRecord(this.page, ((TagItem) this.page.tagItems.get(i)).name);
            }
            // The list is cleared only after the loop, because the loop reads it by index.
            this.page.tagItems.clear();
        } else if ("reservation".equals(this.page.pageType)) {
            // Reservations are read from ReservationManager rather than from page state, and each
            // one is cancelled by its sid.
            List items = ReservationManager.getInstance().getReservationList();
            for (int i = 0; i < items.size(); i++) {
                ReservationManager.getInstance().cancelReservation(((HistoryItem) items.get(i)).sid);
            }
        }
        // resetView runs for every confirmed answer, including a pageType that matches none of the
        // branches.
        this.page.resetView();
        HistoryPage.accessUpdateFocusOnBack(this.page, false);
    }
}
