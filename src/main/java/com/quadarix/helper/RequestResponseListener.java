/*
 * Matches a reply's numeric id against the id fields of ApiRequester, one comparison after
 * another, and hands the body to the parser of the first field that is equal. onResponse is called
 * from RequestManager's worker thread, so the parse also runs off the main thread. Some parsers
 * are shared singletons from getInstance. Others are instances held in requester fields, and those
 * fields are read when the reply arrives, not when the request was sent.
 */
package com.quadarix.helper;

import com.quadarix.core.ResponseListener;
import com.quadarix.model.BaseParser;
import com.quadarix.parser.AccountCommentParser;
import com.quadarix.parser.AccountParser;
import com.quadarix.parser.AccountTagParser;
import com.quadarix.parser.ActorParser;
import com.quadarix.parser.AppParser;
import com.quadarix.parser.AppSettingParser;
import com.quadarix.parser.ChannelBlackListParser;
import com.quadarix.parser.ChannelOperationParser;
import com.quadarix.parser.ChannelRecommendParser;
import com.quadarix.parser.CollectParser;
import com.quadarix.parser.DetailParser;
import com.quadarix.parser.DeviceDetectParser;
import com.quadarix.parser.DoubanParser;
import com.quadarix.parser.ExtendParser;
import com.quadarix.parser.GuessYouLikeParser;
import com.quadarix.parser.HomePageParser;
import com.quadarix.parser.HostTestParser;
import com.quadarix.parser.KidsMessageParser;
import com.quadarix.parser.KidsWananParser;
import com.quadarix.parser.LoginParser;
import com.quadarix.parser.MVSubjectParser;
import com.quadarix.parser.MessageParser;
import com.quadarix.parser.NetSpeedParser;
import com.quadarix.parser.PlayRelevanceParser;
import com.quadarix.parser.ProgramListParser;
import com.quadarix.parser.RelevanceParser;
import com.quadarix.parser.RetrievalListParser;
import com.quadarix.parser.RetrievalSiteParser;
import com.quadarix.parser.SingerParser;
import com.quadarix.parser.SiteParser;
import com.quadarix.parser.SourceOptimizationParser;
import com.quadarix.parser.SubjectParser;
import com.quadarix.parser.ThemeSkinParser;
import com.quadarix.parser.TimeSyncParser;
import com.quadarix.parser.UserCommentParser;
import com.quadarix.parser.WatchMapParser;
import com.quadarix.parser.WeatherParser;
import com.quadarix.parser.WeiboParser;

/**
 * Hands each reply to the parser of the request that the id names; a reply whose id is no longer
 * the latest of its kind, or has no parser, is dropped.
 */
class RequestResponseListener implements ResponseListener {
    /**
     * Read on every reply, so the id and parser fields are compared as they stand at that moment.
     */
    final ApiRequester requester;

    RequestResponseListener(ApiRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(int id, String body) {
        // The body is null when the GET failed or returned a non-2xx status, and the parser
        // receives that null unchanged.
        BaseParser parser = parserFor(id);
        if (parser != null) {
            // Runs on the worker thread that fetched the body, one reply after another only if the
            // replies come from the same request.
            parser.parse(body);
        }
    }

    /**
     * The order of the checks matters only when two id fields hold the same value: the earlier
     * check then takes the reply. A new request kind needs its own line here, or its replies are
     * silently dropped.
     */
    private BaseParser parserFor(int id) {
        // A short local alias for the many field reads below.
        ApiRequester r = requester;
        if (id == r.loginId) return LoginParser.getInstance();
        if (id == r.subjectId) return SubjectParser.getInstance();
        if (id == r.messageId) return MessageParser.getInstance();
        if (id == r.kidsMessageId) return KidsMessageParser.getInstance();
        // Parsers taken from r are instances held on the requester. If such a field is null,
        // onResponse drops the reply just as it would for an unknown id.
        if (id == r.historyId) return r.historyParser;
        if (id == r.homeHistoryId) return r.homeHistoryParser;
        if (id == r.historyUploadId) return r.historyUploadParser;
        if (id == r.historyDeleteId) return r.historyOpParser;
        if (id == r.detailId) return DetailParser.getInstance();
        if (id == r.homeRecommendId) return HomePageParser.getInstance();
        if (id == r.channelId) return ChannelRecommendParser.getInstance();
        if (id == r.extendId) return ExtendParser.getInstance();
        if (id == r.timeStampId) return TimeSyncParser.getInstance();
        if (id == r.listSiteId) return SiteParser.getInstance();
        if (id == r.programListId) return ProgramListParser.getInstance();
        if (id == r.retrievalSiteId) return RetrievalSiteParser.getInstance();
        if (id == r.retrievalListId) return RetrievalListParser.getInstance();
        if (id == r.weatherUrlId) return WeatherParser.getInstance();
        if (id == r.pmWeatherId) return r.weatherParser;
        if (id == r.locationId) return r.weatherCodeParser;
        if (id == r.otherViewId) return r.otherViewParser;
        if (id == r.weiboId) return WeiboParser.getInstance();
        if (id == r.actorRelevanceId) return ActorParser.getInstance();
        if (id == r.actorNewsId) return r.actorNewsParser;
        // Two request kinds share one parser, so either id is routed here.
        if (id == r.programRelevanceId || id == r.peopleAlsoLikeId) return RelevanceParser.getInstance();
        if (id == r.playInfoId) return r.playInfoParser;
        if (id == r.hotKeyId) return r.searchHotParser;
        if (id == r.searchResultId) return r.searchParser;
        if (id == r.xunfeiSearchId) return r.xunfeiParser;
        if (id == r.guessYouLikeId) return GuessYouLikeParser.getInstance();
        if (id == r.doubanId) return DoubanParser.getInstance();
        if (id == r.liveChannelId) return r.liveChannelParser;
        if (id == r.liveProgramId) return r.liveProgramParser;
        if (id == r.livePlayProgramId) return r.livePlayParser;
        if (id == r.liveVirtualId) return r.liveVirtualParser;
        if (id == r.liveRelevanceId) return r.channelParser;
        if (id == r.collectId) return CollectParser.getInstance();
        if (id == r.playRelevanceId) return PlayRelevanceParser.getInstance();
        if (id == r.mvListId) return r.mvProgramParser;
        if (id == r.singerProgramId) return SingerParser.getInstance();
        if (id == r.mvSubjectProgramId) return MVSubjectParser.getInstance();
        if (id == r.mvTopRankId) return r.mvTopRankParser;
        if (id == r.mvTopRankTimeId) return r.mvTopRankTimeParser;
        if (id == r.appSettingsId) return AppSettingParser.getInstance();
        if (id == r.themeSkinId) return ThemeSkinParser.getInstance();
        // The recommendation request and the detail request both go to AppParser.
        if (id == r.appRecommendId || id == r.appDetailId) return AppParser.getInstance();
        if (id == r.chineseTransId) return r.chineseTransParser;
        if (id == r.feedbackId) return r.feedbackParser;
        if (id == r.sourceOptimizationId) return SourceOptimizationParser.getInstance();
        if (id == r.kidsWanId) return KidsWananParser.getInstance();
        if (id == r.kidsCollectId) return r.kidsSongParser;
        if (id == r.netSpeedId) return NetSpeedParser.getInstance();
        if (id == r.hostTestId) return HostTestParser.getInstance();
        if (id == r.watchMapId) return WatchMapParser.getInstance();
        if (id == r.bindQrId) return AccountParser.getInstance();
        if (id == r.deviceDetectId) return DeviceDetectParser.getInstance();
        if (id == r.userCommentId) return UserCommentParser.getInstance();
        if (id == r.accountCommentId) return AccountCommentParser.getInstance();
        if (id == r.accountTagId) return AccountTagParser.getInstance();
        if (id == r.channelOpId) return ChannelOperationParser.getInstance();
        if (id == r.channelBlackId) return ChannelBlackListParser.getInstance();
        // No field matched, so onResponse does nothing and the body is discarded.
        return null;
    }
}
