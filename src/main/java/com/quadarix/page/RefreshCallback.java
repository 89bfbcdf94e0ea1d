/*
 * Restores the tab bar after a refresh finishes. Focus goes back to the tab bar only when it is
 * the current focus area. When the refresh count exceeds refreshLimit, the bar scrolls to its last
 * tab. The tabs are updated and refreshState is cleared, so refreshState must be set whenever this
 * callback fires.
 */
package com.quadarix.page;

import com.quadarix.model.FocusArea;
import com.quadarix.model.OnRefreshListener;

/**
 * Internal class: Callback when refresh operation completes.
 */
class RefreshCallback implements OnRefreshListener {
    final ShortVideoPage host;

    RefreshCallback(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onRefreshDone() {
        host.tabBar.restoreState();
        if (host.currentTab == FocusArea.TagImageListPage) {
            host.tabBar.setFocus(true);
            host.focusTabBar(true);
        } else {
            host.tabBar.setFocus(false);
            host.focusTabBar(false);
        }
        if (host.refreshState.count > host.refreshLimit) {
            host.tabBar.scrollToLast();
        }
        host.tabBar.updateTabs();
        // Clearing the state after the count check ties each refresh state to exactly one
        // completion.
        host.refreshState = null;
    }
}
