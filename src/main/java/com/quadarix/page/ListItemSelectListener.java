/*
 * Reacts to an item selected in the list by storing it on the host and requesting that item's
 * programs. On "mv_top_list" pages it asks for rank programs, with the answer going to
 * topListCallback; every other page type asks for singer programs by singerCode, answered in
 * itemCallback. A null item is ignored.
 */
package com.quadarix.page;

import com.quadarix.baseView.mv.MvItemSelectListener;
import com.quadarix.helper.ApiRequester;
import com.quadarix.model.ProgramItem;

/**
 * Internal class: Handles top list item selection.
 */
class ListItemSelectListener implements MvItemSelectListener {
    final ShortVideoPage host;

    ListItemSelectListener(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(ProgramItem item) {
        if (item != null) {
            if (host.pageInfo.type.equals("mv_top_list")) {
                host.topListItem = item;
                ApiRequester.getInstance().requestMvTopRankProgram(item.rankCode, item.rankType, item.sid, 10, 1,
                        host.topListCallback);
            } else {
                host.selectedItem = item;
                ApiRequester.getInstance().requestSingerProgram(host.selectedItem.singerCode, 10, 1,
                        host.itemCallback);
            }
        }
    }
}
