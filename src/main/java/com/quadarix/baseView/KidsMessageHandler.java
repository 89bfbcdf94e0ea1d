/*
 * Receives kids download messages from ResourceDownloader and drives the owning layout's overlay.
 * A what of 0–100 becomes kidsProgress; anything above sets it to 0 and is checked for 1001 and
 * 1002–1004. Nothing is shown unless AnimationHelper is showing and kidsLoading is true.
 */
package com.quadarix.baseView;

import android.os.Handler;
import android.os.Message;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.model.PageParams;
import com.quadarix.helper.AnimationHelper;

class KidsMessageHandler extends Handler {

    final HomeCategoryLayout owner;
    /**
     * Counts 1001 messages; only the first posts page code 30, so the page opens at most once per
     * handler.
     */
    int completionCount;
    int lastWhat;
    /**
     * Never reset, so each of the five stage texts is shown at most once per handler.
     */
    boolean percent20Shown;
    boolean percent40Shown;
    boolean percent60Shown;
    boolean percent80Shown;
    boolean percent100Shown;

    KidsMessageHandler(HomeCategoryLayout layout) {
        super();
        completionCount = 0;
        lastWhat = 0;
        percent20Shown = false;
        percent40Shown = false;
        percent60Shown = false;
        percent80Shown = false;
        percent100Shown = false;
        owner = layout;
    }

    @Override
    public void handleMessage(Message message) {
        lastWhat = message.what;
        // Example: what 1002 gives kidsProgress 0 and the _20 text, which the error branch then
        // replaces.
        if (lastWhat <= 100) {
            owner.kidsProgress = lastWhat;
        } else if (lastWhat > 100) {
            owner.kidsProgress = 0;
        }
        String text = owner.getKidsPercentText(owner.kidsProgress);
        if (AnimationHelper.getInstance().isShowing() && owner.kidsLoading) {
            // Stage by what / 20: 0–19 is stage 0 and 80–99 stage 4; 100 gives 5 and codes above
            // 100 give 50 or more, matching no case.
            switch (lastWhat / 20) {
                case 0:
                    if (!percent20Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        percent20Shown = true;
                    }
                    break;

                case 1:
                    if (!percent40Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        percent40Shown = true;
                    }
                    break;

                case 2:
                    if (!percent60Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        percent60Shown = true;
                    }
                    break;

                case 3:
                    if (!percent80Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        percent80Shown = true;
                    }
                    break;

                case 4:
                    if (!percent100Shown) {
                        AnimationHelper.getInstance().show(text, "", null, 19);
                        percent100Shown = true;
                    }
                    break;
            }
            // Runs before the 1001 branch, whose resetKidsState then sets progress to 100 and
            // hides the overlay.
            AnimationHelper.getInstance().setProgress(owner.kidsProgress);
            if (lastWhat == 1001) {
                owner.resetKidsState();
                PageParams pageParams = new PageParams();
                pageParams.code = owner.categoryData.getName(owner.focusIndex);
                completionCount++;
                if (completionCount == 1) {
                    AppContext.postPageMessage(30, pageParams);
                }
            }
            // Error codes show the error text, end loading and start the 15 s hide timer.
            if (lastWhat == 1002 || lastWhat == 1003 || lastWhat == 1004) {
                text = AppContext.getString(R.string.dlResource_kids_error);
                AnimationHelper.getInstance().show(text, "", null, 19);
                AnimationHelper.getInstance().setProgress(owner.kidsProgress);
                owner.kidsLoading = false;
                owner.restartHideTimer(true);
            }
            // Stored so a later click or stall retry shows the same text again.
            if (!text.equals("")) {
                owner.kidsText = text;
            }
        }
    }
}
