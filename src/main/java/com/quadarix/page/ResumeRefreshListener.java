package com.quadarix.page;

import android.util.Log;
import com.quadarix.common.DelayCallback;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AnimationHelper;

class ResumeRefreshListener implements DelayCallback {
    final HistoryPage page;

    ResumeRefreshListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onTimeout() {
        // sourceType becomes 1 when the collections are loaded. Otherwise it becomes 0 and they are
        // requested, using a different call depending on network state.
        boolean isAccountReady = ApiRequester.getInstance().isCollectLoaded();
        if (isAccountReady) {
            this.page.sourceType = 1;
        } else {
            this.page.sourceType = 0;
            if (AnimationHelper.getInstance().isNetworkReady()) {
                ApiRequester.getInstance().requestCollectList(false, this.page.subjectCallback);
            } else {
                ApiRequester.getInstance().restoreCollect(this.page.collectCallback);
            }
        }
        Log.d(this.page.logTag, "3");
        // A history already loaded is forwarded as key 2 instead of a network request.
        if (ApiRequester.getInstance().isHistoryLoaded()) {
            this.page.uiHandler.sendEmptyMessage(2);
        } else if (AnimationHelper.getInstance().isNetworkReady()) {
            ApiRequester.getInstance().requestHistory(false, this.page.historyCallback);
        } else {
            ApiRequester.getInstance().syncHistory(this.page.historyCallback);
        }
        // Runs last with tagIndex 5 and no rect, the same call a tag selection makes.
        this.page.tagFocusListener.onTagSelected(5, false, null);
    }
}
