/*
 * Main-thread handler of the history page. Message 0 runs the account data sync and then reloads
 * the history and the collect list through the page's callbacks. Messages 1 and 2 enable history
 * focus and reselect the history tab if it is the one shown.
 */
package com.quadarix.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;

/**
 * Page messages on the main thread. 2 and 1 are the watch history's load result: Right may now move
 * within the history wall, and the history tab, if shown, is shown again with it. 0 comes WAIT_TIME after the account was renewed by the daily
 * cloud sync: the device's records are merged into the account and both lists are loaded again.
 */
class HistoryHandler extends Handler {
    final HistoryPage page;

    HistoryHandler(HistoryPage page) {
        // Bound to the main looper, so handleMessage may touch the page's views whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ApiRequester.getInstance().syncFuseMacAndAccountData(new DataLoadCallback() {
                    @Override
                    public void onResult(int result) {
                        // The sync result is ignored: both lists are requested again whether or
                        // not the sync succeeded.
                        ApiRequester.getInstance().requestHistory(true, page.historyCallback);
                        ApiRequester.getInstance().requestCollectList(true, page.subjectCallback);
                    }
                });
                break;
            case 1:
            case 2:
                // Set for both 1 and 2, so either outcome of the load lets focus enter the wall.
                this.page.historyFocusEnabled = true;
                if ("history".equals(this.page.pageType)) {
                    // Only a shown history tab is reselected. pageType is emptied before tag 5 is
                    // selected again through the page's tag listener.
                    this.page.pageType = "";
                    this.page.tagFocusListener.onTagSelected(5, false, null);
                }
                break;
            default:
                break;
        }
    }
}
