/*
 * Starts playback for the selected position list item. It builds PageParams with a fixed "sports"
 * category, the "code_for_sport_player" list key and pageType "12". It then records the play in
 * the requester, reports detail statistics and jumps with event 4. MV collect pages replace the
 * list key with the page type and mark the item as played.
 */
package com.quadarix.page;

import com.quadarix.baseView.EnterListener;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.StatsReporter;
import com.quadarix.model.PageParams;
import com.quadarix.model.PlayRecord;
import com.quadarix.model.ProgramItem;
import com.quadarix.app.AppContext;

/**
 * Internal class: Handles play item events for motion position items.
 */
class PlayItemHandler implements EnterListener {
    final ShortVideoPage host;

    PlayItemHandler(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onEnter() {
        ProgramItem selectItem = host.positionList.getSelectProgramItem();
        if (selectItem != null) {
            PlayRecord playerData = new PlayRecord();
            PageParams detailData = new PageParams();
            detailData.programId = selectItem.sid;
            detailData.category = "sports";
            detailData.listKey = "code_for_sport_player";
            detailData.sourceCode = host.pageInfo.code;
            detailData.sourceKey = host.pageInfo.sourceKey;
            // The title comes from the page info, not from the selected item.
            detailData.title = host.pageInfo.title;
            detailData.position = host.positionList.getSelectIndex();
            detailData.pageType = "12";
            if (host.pageInfo.type.equals("mv_collect")) {
                detailData.listKey = host.pageInfo.type;
                ApiRequester.getInstance().markMvPlayed(selectItem.sid);
            }
            playerData.imageUrl = selectItem.imageUrl;
            playerData.id = selectItem.sid;
            playerData.subtitle = selectItem.subtitle;
            playerData.name = selectItem.title;
            playerData.extra = selectItem.extra;
            ApiRequester.getInstance().addPlayRecord(playerData);
            StatsReporter.getInstance().reportDetail(2, host.pageInfo.code, selectItem.contentType, selectItem.sid);
            AppContext.jumpToPage(4, detailData);
        }
    }
}
