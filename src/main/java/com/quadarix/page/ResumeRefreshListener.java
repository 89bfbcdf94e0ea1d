package com.quadarix.page;

import android.util.Log;
import com.quadarix.data.DelayCallback;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AnimationHelper;

class ResumeRefreshListener implements DelayCallback {
    final HistoryPage page;

    ResumeRefreshListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onResumeCheck() {
        // sourceType becomes 1 when logged in. Otherwise it becomes 0 and a list is requested,
        // using a different call depending on network state.
        boolean isAccountReady = ApiRequester.getInstance().isAccountLoginState();
        if (isAccountReady) {
            this.page.sourceType = 1;
        } else {
            this.page.sourceType = 0;
            if (AnimationHelper.getInstance().isNetworkReady()) {
                ApiRequester.getInstance().requestAccountComment(false, this.page.liveListener);
            } else {
                ApiRequester.getInstance().requestListSite(this.page.pendingListener);
            }
        }
        Log.d(this.page.logTag, "3");
        // With sync enabled, key 2 is forwarded instead of a network request.
        if (ApiRequester.getInstance().isSyncEnabled()) {
            this.page.pageController.onKeyForward(2);
        } else if (AnimationHelper.getInstance().isNetworkReady()) {
            ApiRequester.getInstance().requestSubjectCollect(false, this.page.guideListener);
        } else {
            ApiRequester.getInstance().requestPeopleAlsoLike(this.page.guideListener);
        }
        // Runs last with tagIndex 5 and no rect, the same call a tag selection makes.
        this.page.focusController.onTagSelected(5, false, null);
    }
}
