/*
 * Runs when the 30 s kids stall timer started by setLoadingStatus fires. State 2 ends the check.
 * Unchanged progress counts as a stall: the timer is cancelled, progress reset, settings requested
 * again, the overlay reshown and the state set to 0. Otherwise the current progress becomes the
 * new baseline.
 */
package com.quadarix.baseView;

import com.quadarix.common.DelayCallback;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.ResourceStore;

class KidsCountdownListener implements DelayCallback {

    final HomeCategoryLayout owner;

    KidsCountdownListener(HomeCategoryLayout layout) {
        owner = layout;
    }

    @Override
    public void onTimeout() {
        if (ResourceStore.getInstance().getState("kids") == 2) {
            return;
        }
        if (owner.kidsProgress == owner.kidsPosition) {
            owner.setLoadingStatus(false, "kids");
            owner.kidsLoading = true;
            owner.kidsProgress = 0;
            ApiRequester.getInstance().requestAppSettings(owner.mediaStateListener);
            AnimationHelper.getInstance().show(owner.kidsText, "", null, 19);
            ResourceStore.getInstance().setState(0, "kids");
            return;
        } else {
            owner.kidsPosition = owner.kidsProgress;
            return;
        }
    }
}
