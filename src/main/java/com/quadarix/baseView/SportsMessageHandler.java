/*
 * Receives sports download messages from ResourceDownloader and drives the owning layout's
 * overlay. A what of 0–100 becomes sportsProgress; anything above sets it to 0 and is checked for
 * 1001 and 1002–1004. Nothing is shown unless AnimationHelper is showing and sportsLoading is
 * true.
 */
package com.quadarix.baseView;

import android.os.Handler;
import android.os.Message;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.model.PageParams;
import com.quadarix.helper.AnimationHelper;

class SportsMessageHandler extends Handler {

    final HomeCategoryLayout owner;
    /**
     * Counts 1001 messages; only the first posts page code 23, so the page opens at most once per
     * handler.
     */
    int completionCount;
    int lastWhat;
    /**
     * Never reset, so each of the four stage texts is shown at most once per handler.
     */
    boolean stage0Shown;
    boolean stage1Shown;
    boolean stage2Shown;
    boolean stage3Shown;

    SportsMessageHandler(HomeCategoryLayout layout) {
        super();
        completionCount = 0;
        lastWhat = 0;
        stage0Shown = false;
        stage1Shown = false;
        stage2Shown = false;
        stage3Shown = false;
        owner = layout;
    }

    @Override
    public void handleMessage(Message message) {
        lastWhat = message.what;
        if (lastWhat <= 100) {
            owner.sportsProgress = lastWhat;
        } else if (lastWhat > 100) {
            owner.sportsProgress = 0;
        }
        String text = owner.getSportsPercentText(owner.sportsProgress);
        if (AnimationHelper.getInstance().isShowing() && owner.sportsLoading) {
            // Stage by what / 25: 0–24 is stage 0 and 75–99 stage 3; 100 gives 4 and codes above
            // 100 give 40 or more, matching no case.
            switch (lastWhat / 25) {
                case 0:
                    if (!stage0Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        stage0Shown = true;
                    }
                    break;

                case 1:
                    if (!stage1Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        stage1Shown = true;
                    }
                    break;

                case 2:
                    if (!stage2Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        stage2Shown = true;
                    }
                    break;

                case 3:
                    if (!stage3Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        stage3Shown = true;
                    }
                    break;
            }
            // Runs before the 1001 branch, whose resetSportsState then sets progress to 100 and
            // hides the overlay.
            AnimationHelper.getInstance().setProgress(owner.sportsProgress);
            if (lastWhat == 1001) {
                owner.resetSportsState();
                PageParams pageParams = new PageParams();
                pageParams.code = owner.categoryData.getName(owner.focusIndex);
                completionCount++;
                if (completionCount == 1) {
                    AppContext.postPageMessage(23, pageParams);
                }
            }
            // Error codes show the error text, end loading and start the 15 s hide timer.
            if (lastWhat == 1002 || lastWhat == 1003 || lastWhat == 1004) {
                text = AppContext.getString(R.string.dlResource_sports_error);
                AnimationHelper.getInstance().show(text, "", null, 19);
                AnimationHelper.getInstance().setProgress(owner.sportsProgress);
                owner.sportsLoading = false;
                owner.restartHideTimer(true);
            }
            // Stored so a later click or stall retry shows the same text again.
            if (!text.equals("")) {
                owner.sportsText = text;
            }
        }
    }
}
