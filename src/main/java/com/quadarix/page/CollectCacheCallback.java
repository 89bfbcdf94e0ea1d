/*
 * Runs when the cached collection data is ready. It logs, sets sourceType to 2 and may redraw the
 * collection items with no timeline or edit label.
 */
package com.quadarix.page;

import com.moons.tether.wifi.R;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;
import com.quadarix.app.AppContext;

class CollectCacheCallback implements DataLoadCallback {
    final HistoryPage page;

    CollectCacheCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int result) {
        StatsReporter.logDebug(this.page.pageTag, "collectCacheCb Ok");
        this.page.sourceType = 2;
        // showCollectItems runs only after both type checks pass, so history and message pages are
        // never redrawn here.
        if (!this.page.pageType.equals("msgcenter") && !this.page.pageType.equals("history") && this.page.showCollectItems()) {
            this.page.setTimelineVisible(false);
            this.page.setEditLabel(false);
            HistoryPage.accessShowEditTitle(this.page, AppContext.getString(R.string.history_view_history_text_btn_deleteall));
        }
    }
}
