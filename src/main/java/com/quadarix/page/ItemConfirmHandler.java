/*
 * Handles the confirm key on the short video page. When focus is on the MV subject area, it
 * requests programs for the selected subject. Otherwise it acts on the main list's selected item.
 * In operateMode 2 it deletes the item's collect record and reloads the collect list into
 * favoriteLoader. In any other mode it fills PageParams and PlayRecord, records the play, and
 * jumps to a page whose event type depends on the item's itemType, its linkType and the page type.
 */
package com.quadarix.page;

import com.moons.tether.wifi.R;
import com.quadarix.baseView.EnterListener;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;
import com.quadarix.model.FocusArea;
import com.quadarix.model.PageParams;
import com.quadarix.model.PlayRecord;
import com.quadarix.model.ProgramItem;
import com.quadarix.app.AppContext;

/**
 * Internal class: Handles item selection/click events.
 */
class ItemConfirmHandler implements EnterListener {
    /**
     * The page whose lists, focus area and callbacks decide what confirming does.
     */
    final ShortVideoPage host;

    ItemConfirmHandler(ShortVideoPage host) {
        this.host = host;
    }

    @Override
    public void onEnter() {
        if (host.currentTab == FocusArea.MvSubject) {
            if (host.mvSubjectList != null) {
                host.selectedSubjectItem = host.mvSubjectList.getSelectProgramItem();
                if (host.selectedSubjectItem != null) {
                    // The answer arrives later in host.subjectCallback, not here.
                    ApiRequester.getInstance().requestMvSubjectProgram(host.selectedSubjectItem.sid, 10, 1,
                            host.subjectCallback);
                }
            }
        } else {
            ProgramItem selectItem = host.mainList.getSelectProgramItem();
            if (selectItem != null) {
                // Deletion path: FavoriteListLoader handles the reload, recomputes the page count
                // and pulls pageIndex back when the last page empties.
                if (host.operateMode == 2) {
                    if (host.category.equals("mv")) {
                        AppPreferences.getInstance().removeMvRecordAndSync(selectItem, true);
                        ApiRequester.getInstance().loadMvCollectList(host.favoriteLoader);
                    } else {
                        AppPreferences.getInstance().removeMediaRecordAndSync(selectItem, true);
                        if (host.category.equals("hot")) {
                        }
                        // The load type passed with the reload is 8 for "xiqu" and 7 for every
                        // other non-mv category.
                        int eventType = host.category.equals("xiqu") ? 8 : 7;
                        ApiRequester.getInstance().loadProgramCollectList(host.favoriteLoader, eventType);
                    }
                } else {
                    PlayRecord playerData = new PlayRecord();
                    PageParams detailData = new PageParams();
                    detailData.pageType = "10";
                    detailData.programId = selectItem.sid;
                    detailData.category = selectItem.contentType;
                    detailData.listKey = host.pageInfo.code;
                    detailData.sourceKey = host.pageInfo.sourceKey;
                    detailData.title = selectItem.title;
                    detailData.position = host.mainList.getSelectIndex();
                    StatsReporter.getInstance().setDetailViewPath(host.pageInfo.code);
                    // MV collect pages replace the listKey with the page type and tell the
                    // requester the item was played.
                    if (host.pageInfo.type.equals("mv_collect")) {
                        detailData.listKey = host.pageInfo.type;
                        ApiRequester.getInstance().markMvPlayed(selectItem.sid);
                    } else if (host.pageInfo.type.equals("program_collect_old")) {
                        detailData.title = "我的收藏";
                        detailData.listKey = "short_collect_list";
                        // The whole collect list is saved under the same key string that becomes
                        // the listKey.
                        AnimationHelper.savePlayList("short_collect_list", host.collectList, 10);
                    }
                    playerData.imageUrl = selectItem.imageUrl;
                    playerData.id = selectItem.sid;
                    playerData.subtitle = selectItem.subtitle;
                    playerData.name = selectItem.title;
                    playerData.extra = selectItem.extra;
                    ApiRequester.getInstance().addPlayRecord(playerData);
                    // Message 4 goes to the host's handler before the jump.
                    host.messageHandler.sendEmptyMessage(4);

                    // The event type defaults to 8, and the chain below may override it. For
                    // example, itemType 1 with contentType "tv" gives 4, while itemType 1 with
                    // contentType "music" stays 8.
                    int eventType = 8;
                    if (selectItem.itemType == 4) {
                        if (9 == selectItem.linkType) {
                            eventType = 42;
                        } else {
                            eventType = 15;
                        }
                        detailData.sourceName = host.pageInfo.code;
                    } else if (selectItem.itemType == 10) {
                        eventType = 6;
                        detailData.subjectId = selectItem.sid;
                    } else if (selectItem.itemType == 1) {
                        if (selectItem.contentType.equals("movie")
                                || selectItem.contentType.equals("tv")
                                || selectItem.contentType.equals("zongyi")
                                || selectItem.contentType.equals("jilu")
                                || selectItem.contentType.equals("comic")) {
                            eventType = 4;
                        }
                    } else if (selectItem.itemType == 12) {
                        eventType = 18;
                    } else if (selectItem.itemType == 8) {
                        eventType = 20;
                    } else if (selectItem.itemType == 7) {
                        eventType = 16;
                        detailData.category = "live";
                        detailData.iconRes = R.drawable.wall;
                    }
                    // This override runs last, so on danmu pages it replaces whatever the itemType
                    // chain chose. It also resets sourceKey to 0 and builds listKey from the
                    // static danmuCode.
                    if (host.pageInfo.type.equals("list_danmu")) {
                        eventType = 21;
                        detailData.listKey = "danmuzhuanqu_" + ShortVideoPage.danmuCode;
                        detailData.danmuIndex = 1;
                        detailData.danmuItemType = selectItem.itemType;
                        detailData.sourceKey = 0;
                        detailData.title = selectItem.title;
                    }
                    AppContext.jumpToPage(eventType, detailData);
                }
            }
        }
    }
}
