/*
 * Holds no data of its own: both methods go to the ApiRequester singleton, so the kids tag groups
 * share its kept groups and its loading with the rest of the site's tag groups.
 */
package com.quadarix.helper.kids;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.ProgramGroup;

/**
 * The tag groups of the kids channels, one per channel code. They come from the content server
 * with the site's other tag groups, so they are loaded and kept by ApiRequester.
 */
public class KidsDataManager {
    private static KidsDataManager instance = null;

    public static synchronized KidsDataManager getInstance() {
        if (instance == null) {
            instance = new KidsDataManager();
        }
        return instance;
    }

    /**
     * Only reads what ApiRequester keeps for the channel code; it starts no load.
     */
    public ProgramGroup getProgramGroup(String channelCode) {
        return ApiRequester.getInstance().getProgramGroup(channelCode);
    }

    public void requestProgramGroup(DataLoadCallback callback) {
        ApiRequester.getInstance().requestListSite(callback);
    }
}
