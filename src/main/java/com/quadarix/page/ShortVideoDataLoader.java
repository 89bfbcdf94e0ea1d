/*
 * On result code 2, loads the requester's whole short video list into shortVideoList as page 0 of
 * a single page, so the list is not split into pages. Other result codes are ignored.
 */
package com.quadarix.page;

import java.util.ArrayList;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.ProgramItem;

/**
 * Internal class: Loads short video data list.
 */
class ShortVideoDataLoader implements DataLoadCallback {
    final ShortVideoListPage host;

    ShortVideoDataLoader(ShortVideoListPage host) {
        this.host = host;
    }

    @Override
    public void onResult(int dataType) {
        if (dataType == 2) {
            ArrayList<ProgramItem> videoList = ApiRequester.getInstance().getShortVideoList();
            host.shortVideoList.setHistoryPage(0, 1, videoList);
        }
    }
}
