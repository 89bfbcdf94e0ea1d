/*
 * Requests danmu short-video pages through ApiRequester and reads back what ApiRequester holds,
 * keyed by group code and page index. The only state kept here is the code of the last requested
 * group, which getDanmuGroupId returns; the page data itself stays in ApiRequester.
 */
package com.quadarix.helper;

import com.quadarix.model.MvPage;
import com.quadarix.model.PageInfo;
import com.quadarix.model.ProgramGroup;

/**
 * The lists of the danmu zone: one paged short-video list per danmu group code, loaded through
 * ApiRequester's short-video lists.
 */
public class DanmuDataManager {

    private static DanmuDataManager instance;
    private String groupId = "";

    public static synchronized DanmuDataManager getInstance() {
        if (instance == null) {
            instance = new DanmuDataManager();
        }
        return instance;
    }

    /** Loads a page (from 1) of the group; the group becomes the one requested last. */
    public void requestDanmuPage(String code, int pageIndex, DataLoadCallback f) {
        // Recorded before the request is sent, so the group id changes even if the load later
        // fails.
        groupId = code;
        ApiRequester.getInstance().requestMvProgramList("danmu", code, 1, 10, pageIndex, f);
    }

    public String getDanmuGroupId() {
        return groupId;
    }

    /** The group's page total, null before its first page arrived. */
    public ProgramGroup getDanmuGroup(String code) {
        PageInfo info = ApiRequester.getInstance().getMvPageInfo(code);
        if (info == null) {
            return null;
        }
        // Only totalPages is filled in, and a new group object is built on every call.
        ProgramGroup group = new ProgramGroup();
        group.totalPages = info.pageCount;
        return group;
    }

    public MvPage getDanmuPage(String code, int pageIndex) {
        return ApiRequester.getInstance().getMvPage(code, pageIndex);
    }
}
