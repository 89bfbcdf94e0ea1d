/*
 * Runs when the 30 s sports stall timer started by setLoadingStatus fires. State 2 ends the check.
 * Unchanged progress counts as a stall: the timer is cancelled, progress reset to 0, settings
 * requested again, the overlay reshown with sportsText and the state set to 0. Otherwise the
 * current progress becomes the new baseline.
 */
package com.quadarix.baseView;

import com.quadarix.common.DelayCallback;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.ResourceStore;

class SportsCountdownListener implements DelayCallback {

    final HomeCategoryLayout owner;

    SportsCountdownListener(HomeCategoryLayout homecategorylayout) {
        super();
        owner = homecategorylayout;
    }

    @Override
    public void onTimeout() {
        if (ResourceStore.getInstance().getState("sports") == 2) {
            return;
        }
        if (owner.sportsProgress == owner.sportsPosition) {
            owner.setLoadingStatus(false, "sports");
            owner.sportsLoading = true;
            owner.sportsProgress = 0;
            ApiRequester.getInstance().requestAppSettings(owner.mediaStateListener);
            AnimationHelper.getInstance().show(owner.sportsText, "", null, 19);
            ResourceStore.getInstance().setState(0, "sports");
            return;
        } else {
            owner.sportsPosition = owner.sportsProgress;
            return;
        }
    }
}
