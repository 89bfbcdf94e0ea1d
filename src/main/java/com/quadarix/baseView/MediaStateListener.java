/*
 * Callback for the retry requests to requestAppSettings: on state 2, if the fetched settings carry
 * subpackages, passes them to SubpackageDownloader.syncSubpackages; other states are ignored.
 */
package com.quadarix.baseView;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.SubpackageDownloader;

class MediaStateListener implements DataLoadCallback {

    final HomeCategoryLayout owner;

    MediaStateListener(HomeCategoryLayout layout) {
        owner = layout;
    }

    @Override
    public void onResult(int state) {
        if (state == 2 && ApiRequester.getInstance().getAppSettings().subpackages != null) {
            SubpackageDownloader.syncSubpackages(ApiRequester.getInstance().getAppSettings().subpackages);
        }
    }
}
