/*
 * Shows the message center after message data loads, but only for event 2, while the current page
 * type is 7 and pageType is still msgcenter. A false showMsgCenter leaves the tab hidden.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.helper.DataLoadCallback;
import com.quadarix.app.AppContext;

class MsgCenterCallback implements DataLoadCallback {
    final HistoryPage page;

    MsgCenterCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int event) {
        if (event == 2 && AppContext.getCurrentPageType() == 7 && this.page.pageType.equals("msgcenter") && this.page.showMsgCenter()) {
            HistoryPage.accessShowEmptyMessage(this.page, false, 0);
            this.page.setTabVisibility(View.VISIBLE);
        }
    }
}
