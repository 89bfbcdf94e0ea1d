/*
 * Starts HistoryPage's timer when action 0 arrives; every other action is ignored.
 */
package com.quadarix.page;

import com.quadarix.account.manager.ActionCallback;

class PageActionListener implements ActionCallback {
    final HistoryPage page;

    PageActionListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onAction(int action) {
        switch (action) {
            case 0:
                this.page.startTimer();
                return;
            default:
                return;
        }
    }
}
