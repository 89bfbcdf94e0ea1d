/*
 * Sends this app's server requests and exposes the parsed results to the screens. Each request
 * method builds a URL from urlPrefix or getAccountPrefix, a string-resource path and a query. It
 * hands the caller's DataLoadCallback to the parser that reads the answer, passes the URL and the
 * shared responseListener to requestManager, and keeps the returned id in a per-kind field. The
 * getters only ask those parsers, so they hold data only after the matching request has answered.
 * Many requests first check an in-memory page or requestChannelCache and, on a hit, call the
 * callback at once with 2. Account-related paths switch between device and account endpoints on
 * whether a login account uid is stored.
 */
package com.quadarix.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.qrcode.QRCodeWriter;
import com.moons.tether.wifi.R;
import com.quadarix.account.AccountDetail;
import com.quadarix.account.AccountInfo;
import com.quadarix.app.AppContext;
import com.quadarix.core.AccountComment;
import com.quadarix.core.AccountTags;
import com.quadarix.core.ActorRelevance;
import com.quadarix.core.AppDetail;
import com.quadarix.core.AppRecommendInfo;
import com.quadarix.core.AppSetting;
import com.quadarix.model.BaseParser;
import com.quadarix.core.BlackListInfo;
import com.quadarix.core.ChannelOperation;
import com.quadarix.core.ChannelRecommend;
import com.quadarix.common.DelayTimer;
import com.quadarix.core.DeviceDetectInfo;
import com.quadarix.model.HistoryRecord;
import com.quadarix.model.Channel;
import com.quadarix.model.NowProgram;
import com.quadarix.core.LocalRecord;
import com.quadarix.core.LocalRequest;
import com.quadarix.model.LoginInfo;
import com.quadarix.core.MediaItem;
import com.quadarix.core.OtherViewInfo;
import com.quadarix.core.PendingTask;
import com.quadarix.model.PlayRecord;
import com.quadarix.core.PmWeather;
import com.quadarix.core.ProgramDetail;
import com.quadarix.common.HistoryItem;
import com.quadarix.model.PageInfo;
import com.quadarix.model.MvPage;
import com.quadarix.core.RecommendItem;
import com.quadarix.core.ResponseListener;
import com.quadarix.core.RetrievalSite;
import com.quadarix.core.SearchResult;
import com.quadarix.model.ProgramGroup;
import com.quadarix.core.SubjectInfo;
import com.quadarix.common.DelayCallback;
import com.quadarix.core.UserComment;
import com.quadarix.core.WeatherData;
import com.quadarix.helper.base.BaseRequester;
import com.quadarix.helper.url.UrlBuilder;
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
import com.quadarix.parser.FeedbackParser;
import com.quadarix.parser.GuessYouLikeParser;
import com.quadarix.parser.HistoryParser;
import com.quadarix.parser.HomePageParser;
import com.quadarix.parser.HostTestParser;
import com.quadarix.parser.KidsMessageParser;
import com.quadarix.parser.KidsSongParser;
import com.quadarix.parser.KidsWananParser;
import com.quadarix.parser.LiveChannelParser;
import com.quadarix.parser.LoginParser;
import com.quadarix.parser.MessageParser;
import com.quadarix.parser.MVSubjectParser;
import com.quadarix.parser.NetSpeedParser;
import com.quadarix.parser.PlayRelevanceParser;
import com.quadarix.parser.ProgramListParser;
import com.quadarix.parser.ProgramUpdateParser;
import com.quadarix.parser.RecommendParser;
import com.quadarix.parser.RelevanceParser;
import com.quadarix.parser.RetrievalListParser;
import com.quadarix.parser.RetrievalSiteParser;
import com.quadarix.parser.SearchParser;
import com.quadarix.parser.SingerParser;
import com.quadarix.parser.SiteParser;
import com.quadarix.parser.SourceOptimizationParser;
import com.quadarix.parser.SubjectParser;
import com.quadarix.parser.ThemeSkinParser;
import com.quadarix.parser.TimeSyncParser;
import com.quadarix.parser.TopRankParser;
import com.quadarix.parser.TranslationParser;
import com.quadarix.parser.UserCommentParser;
import com.quadarix.parser.WatchMapParser;
import com.quadarix.parser.WeatherParser;
import com.quadarix.parser.WeiboParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton reached through getInstance. The parser fields below live as long as it
 * does, so cached pages and lists carry over between screens until clearCacheByType drops them.
 */
public class ApiRequester extends BaseRequester {
    /**
     * Created lazily by getInstance and never reset in this class.
     */
    private static ApiRequester instance = null;
    /**
     * Set to the callback of the last requestWithContext call made through requestXunfei.
     */
    DataLoadCallback searchCallback;
    /**
     * Set to the callback of the last requestSubjectByUrl call, alongside the one passed to
     * requestManager.
     */
    DataLoadCallback pageCallback;
    /**
     * requestWeatherByCity parks both weather callbacks here while the city code is still being
     * looked up. clearCallbacks(14) sets both back to null.
     */
    DataLoadCallback weatherCallback = null;
    DataLoadCallback weatherCodeCallback = null;
    /**
     * Drives the periodic settings refresh. requestAppSettingsAndSchedule cancels and restarts it,
     * and clearTimer cancels it.
     */
    private DelayTimer timer = new DelayTimer();
    private PendingTask pendingRecord = null;
    private PendingTask pendingLocation = null;

    /**
     * Parser fields created with new rather than taken from getInstance. Each serves only the
     * methods that use that field, so its callback and results are kept apart from any other
     * instance of the same class.
     */
    RecommendParser otherViewParser = new RecommendParser();
    DetailParser playInfoParser = new DetailParser();

    /**
     * Four separate HistoryParser objects. historyParser backs the full history list and update
     * checks, homeHistoryParser the home shelf, historyUploadParser uploads and local add/remove,
     * and historyOpParser the delete calls. Because each holds its own callback, a home-shelf
     * request cannot replace the callback a full-history load is waiting on.
     */
    HistoryParser homeHistoryParser = new HistoryParser();
    HistoryParser historyParser = new HistoryParser();
    HistoryParser historyUploadParser = new HistoryParser();
    HistoryParser historyOpParser = new HistoryParser();

    /**
     * searchHotParser serves hot keys and search history. searchParser serves both keyword
     * searches, telling them apart by type: 5 for requestSearchResult and 2 for
     * requestSearchResultByKeyword.
     */
    SearchParser searchHotParser = new SearchParser();
    SearchParser searchParser = new SearchParser();
    SearchParser searchSuggestParser = new SearchParser();
    SearchParser xunfeiParser = null;
    RecommendParser noticeParser = new RecommendParser();

    /**
     * Four LiveChannelParser objects, told apart by the mode their request sets: 0 for the channel
     * list, 1 for day programs, 2 for the program now playing and 3 for virtual programs.
     */
    LiveChannelParser liveChannelParser = new LiveChannelParser();
    LiveChannelParser liveProgramParser = new LiveChannelParser();
    LiveChannelParser livePlayParser = new LiveChannelParser();
    LiveChannelParser liveVirtualParser = new LiveChannelParser();
    /**
     * channelParser serves requestLiveRelevance with type 1. requestChannelRecommend uses the
     * ChannelRecommendParser singleton with type 0 instead.
     */
    ChannelRecommendParser channelParser = new ChannelRecommendParser();
    RelevanceParser programRelevanceParser = new RelevanceParser();
    DetailParser detailParser = new DetailParser();

    /**
     * Local requests run through requestManager.execute rather than a URL, and every use sets
     * their type and callback again. settingsRequest, for one, is shared by
     * requestTranslationRecord (type 10) and requestLiveChannelCache (type 1).
     */
    private LocalRequest settingsRequest = new LocalRequest();
    private LocalRequest historyRequest = new LocalRequest();
    private LocalRequest collectRequest = new LocalRequest();
    private LocalRequest kidsRequest = new LocalRequest();
    /**
     * pmRequest also backs getKidsMusicCollects, getKidsList, getKidsByName and getKidsCache, and
     * clearCacheByType(8) empties it.
     */
    private LocalRequest pmRequest = new LocalRequest();

    ProgramListParser mvProgramParser = new ProgramListParser();
    /**
     * weatherParser receives the PM answer read by getPmWeather. The forecast from requestWeather
     * goes to the WeatherParser singleton, which getWeather reads. weatherCodeParser serves the
     * city-code lookup with type 1.
     */
    WeatherParser weatherParser = new WeatherParser();
    WeatherParser weatherCodeParser = new WeatherParser();

    ActorParser actorParser = new ActorParser();
    RelevanceParser actorNewsParser = new RelevanceParser();
    private LocalRequest channelOpRequest = new LocalRequest();
    private LocalRequest retrievalRequest = new LocalRequest();
    /**
     * These four are created on first use by their request methods. Every getter that reads them
     * checks for null and returns null, or an empty string for the translation, before that.
     */
    TopRankParser mvTopRankTimeParser = null;
    TopRankParser mvTopRankParser = null;
    TranslationParser chineseTransParser = null;
    FeedbackParser feedbackParser = null;
    /**
     * The boolean from kidsSongParser.registerCallback decides in requestKidsMusicCollect whether
     * a new request goes out.
     */
    KidsSongParser kidsSongParser = new KidsSongParser();
    private KidsSongParser kidsParser = new KidsSongParser();

    /**
     * Position of the current location in the stored province names, set by setCityIndex. It is 0
     * when the location is not found.
     */
    private int cityIndex = 0;
    /**
     * Code passed to the last requestMvProgramList call, read back by getCurrentCode. It is empty
     * until the first such call.
     */
    private String currentCode = "";
    /**
     * Filled only by loadMvCollectList and loadProgramCollectList, so both getters return null
     * before those run.
     */
    private ArrayList mvCollectList = null;
    private ArrayList programCollectList = null;

    // request ids
    int loginId = -1;
    /**
     * Each id field is -1 until the first request of its kind; after that it holds the id
     * requestManager returned for the latest one. requestSubject, requestCollectList,
     * requestKidsMusicCollect and requestHomeHistory return such a field even when they send
     * nothing, so callers can get -1 or an earlier id back.
     */
    int subjectId = -1;
    int messageId = -1;
    int kidsMessageId = -1;
    int historyId = -1;
    int homeHistoryId = -1;
    int historyUploadId = -1;
    int historyDeleteId = -1;
    int detailId = -1;
    int homeRecommendId = -1;
    int channelId = -1;
    int extendId = -1;
    int timeStampId = -1;
    int listSiteId = -1;
    int programListId = -1;
    int retrievalSiteId = -1;
    int retrievalListId = -1;
    int weatherUrlId = -1;
    int otherViewId = -1;
    int weiboId = -1;
    int actorRelevanceId = -1;
    int programRelevanceId = -1;
    int playInfoId = -1;
    int hotKeyId = -1;
    int searchResultId = -1;
    int searchSuggestId = -1;
    int guessListId = -1;
    int doubanId = -1;
    int liveChannelId = -1;
    int liveProgramId = -1;
    int liveRelevanceId = -1;
    int livePlayProgramId = -1;
    int collectId = -1;
    int playRelevanceId = -1;
    int singerId = -1;
    int requestRecordId = -1;
    int mvListId = -1;
    int singerProgramId = -1;
    int pmWeatherId = -1;
    int locationId = -1;
    int mvSubjectProgramId = -1;
    int mvTopRankResultId = -1;
    int actorNewsId = -1;
    int appSettingsId = -1;
    int themeSkinId = -1;
    int liveVirtualId = -1;
    int xunfeiId = -1;
    int subjectRequestId = -1;
    int appRecommendId = -1;
    int appDetailId = -1;
    int mvTopRankTimeId = -1;
    int mvTopRankId = -1;
    int chineseTransId = -1;
    int feedbackId = -1;
    int xunfeiSearchId = -1;
    int sourceOptimizationId = -1;
    int kidsWanId = -1;
    int kidsCollectId = -1;
    int netSpeedId = -1;
    int hostTestId = -1;
    int watchMapId = -1;
    /**
     * Every AccountParser request writes this one field: QR code, bind, token refresh, account
     * lookups, data sync and temporary save. Only the id of the latest of those is kept.
     */
    int bindQrId = -1;
    int deviceDetectId = -1;
    int userCommentId = -1;
    int accountCommentId = -1;
    private int requestedId = -1;
    int accountTagId = -1;
    int channelOpId = -1;
    int peopleAlsoLikeId = -1;
    int guessYouLikeId = -1;
    int channelBlackId = -1;

    /**
     * Every requestManager.request call in this class passes this same listener, which is
     * constructed with a reference to this requester.
     */
    private ResponseListener responseListener = new RequestResponseListener(this);
    /**
     * Internal callbacks that also hold this requester. appSettingsCallback receives the scheduled
     * settings load, timerCallback fires when the refresh timer runs out, and cityCodeCallback
     * receives the city-code lookup started by requestWeatherByCity.
     */
    private DataLoadCallback appSettingsCallback = new AppSettingLoadCallback(this);
    private DelayCallback timerCallback = new SettingRefreshCallback(this);
    private DataLoadCallback cityCodeCallback = new WeatherCodeLoadCallback(this);

    /**
     * A package-level helper for requestWeatherByCity. The city code is appended straight after
     * the PM path with no separator or encoding, so city C1 gives prefix + path + C1. The callback
     * goes on weatherParser with type 4, so the answer is read through getPmWeather.
     */
    final int requestPmWeather(String urlString, DataLoadCallback f) {
        urlString = String.format("%s%s%s", new Object[]{urlPrefix("api"), stringUrl(R.string.pmweatherUrl), urlString});
        weatherParser.setType(4);
        weatherParser.setCallback(f);
        logUrl("PMweatherUrl:" + urlString);
        pmWeatherId = requestManager.request(urlString, responseListener);
        return pmWeatherId;
    }

    /**
     * The shared tail of requestHistoryDelete and requestHistoryDeleteAll, which both arrive with
     * a finished URL. Both set historyOpParser to mode 2, so one parser serves the single and the
     * bulk delete.
     */
    private int sendHistoryDelete(String urlStr, DataLoadCallback callback) {
        historyOpParser.setCallback(callback);
        historyOpParser.setMode(2);
        historyDeleteId = requestManager.request(urlStr, responseListener);
        return historyDeleteId;
    }

    /**
     * Encodes url as a QR code, asking for a 300 by 300 matrix with a one-module quiet zone, then
     * copies the matrix into a bitmap one pixel at a time.
     */
    private static Bitmap createQrBitmap(String url) throws com.google.zxing.WriterException {
        Hashtable hst = new Hashtable<>();
        hst.put(com.google.zxing.EncodeHintType.MARGIN, 1);
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        com.google.zxing.common.BitMatrix byteMatrix = qrCodeWriter.encode(url, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300, hst);
        // The bitmap takes the matrix's own width and height rather than the 300 asked for, so its
        // size always matches what the writer produced.
        int matrixW = byteMatrix.getWidth();
        int matrixH = byteMatrix.getHeight();
        int[] pixels = new int[(matrixW * matrixH)];
        // set modules are drawn black, the rest white
        for (int y = 0; y < matrixH; y++) {
            for (int x = 0; x < matrixW; x++) {
                if (byteMatrix.get(x, y)) {
                    // The pixel array is row-major: with matrixW 300, module (x 5, y 2) lands at
                    // index 2*300+5 = 605.
                    pixels[(y * matrixW) + x] = Color.BLACK;
                } else {
                    pixels[(y * matrixW) + x] = Color.WHITE;
                }
            }
        }
        // RGB_565 has no alpha channel. That is enough for pure black and white and takes half the
        // memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(matrixW, matrixH, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, matrixW, 0, 0, matrixW, matrixH);
        return bitmap;
    }

    /**
     * synchronized so that two threads calling at the same moment cannot each build their own
     * requester and split the parser state between them.
     */
    public static synchronized ApiRequester getInstance() {
        if (instance == null) {
            instance = new ApiRequester();
        }
        return instance;
    }

    /**
     * Picks the account domain when a login account uid is stored, otherwise the device domain.
     * Callers choose the path resource with the same isEmpty test, so the host and the path always
     * belong to the same mode.
     */
    private String getAccountPrefix() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            return AppPreferences.getInstance().getDomainUrl("accountuc");
        }
        return AppPreferences.getInstance().getDomainUrl("voduc");
    }

    /**
     * Announces a favourite change to other components with the com.quadarix.broadcast action.
     * Mode is collectAdd or collectRemove, and Data is a JSON string with id, title, picture,
     * content type, action and a launch link. For example, contentType movie and sid s1 give
     * Link_data page=detail&contentType=movie&sid=s1.
     */
    private void sendCollectBroadcast(boolean isAdd, HistoryItem program) {
        Bundle bundle = new Bundle();
        JSONObject data = new JSONObject();
        try {
            if (isAdd) {
                bundle.putString("Mode", "collectAdd");
            } else {
                bundle.putString("Mode", "collectRemove");
            }
            data.put("Id", program.sid);
            data.put("Title", program.title);
            data.put("PicUrl", program.imgUrl);
            data.put("ContentType", program.contentType);
            data.put("Action", "moretv.action.applaunch");
            data.put("Link_data", "page=detail&contentType=" + program.contentType + "&sid=" + program.sid);
            bundle.putString("Data", data.toString());
            // The intent is built only after every JSON put has succeeded. A JSONException skips
            // the broadcast and is just logged.
            Intent collectIntent = new Intent("com.quadarix.broadcast");
            collectIntent.putExtras(bundle);
            context.sendBroadcast(collectIntent);
        } catch (JSONException e) {
            e.printStackTrace();
            StatsReporter.logDebug("sendCollectBroadcast", "sendCollectBroadcast error");
        }
    }

    /**
     * Asks for the logged-in account's comment on sid. A null or blank uid, where spaces alone
     * count as blank, makes it report 1 to f and return -1 without sending anything.
     */
    public int requestAccountComment(String sid, DataLoadCallback f) {
        String uid = AppPreferences.getInstance().getLoginAccountUid();
        if (uid == null || uid.trim().length() == 0) {
            f.onResult(1);
            return -1;
        }
        // uid here is the login account uid, not the device user id, and the token is
        // getAccountUserId. AccountCommentParser later holds the answer by sid for
        // getAccountComment.
        String url = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s", new Object[]{urlPrefix("accountuc"), stringUrl(R.string.getAccountComment), uid, sid, AppPreferences.getInstance().getAccountUserId()});
        logUrl("AccountCommentUrl:" + url);
        AccountCommentParser.getInstance().setCallback(f);
        this.accountCommentId = requestManager.request(url, responseListener);
        return this.accountCommentId;
    }

    public Bitmap createQrCode(String url) throws com.google.zxing.WriterException {
        return createQrBitmap(url);
    }

    public PageInfo getGuessYouLikeInfo() {
        return GuessYouLikeParser.getInstance().getResult();
    }

    /**
     * Asks the passport host for the device-bind QR address, identified by user id, MAC and pin
     * code, with AccountParser type 4. The method returns nothing, so the callback is the caller's
     * only signal.
     */
    public void requestDeviceBindQrCode(DataLoadCallback callback) {
        String bindUrl = String.format("%s/getWxDeviceUrl?userid=%s&mac=%s&pincode=%s", new Object[]{urlPrefix("passport"), AppPreferences.getInstance().getUserId(), DeviceUtil.getMac(AppContext.getContext()), DeviceUtil.getPinCode()});
        StatsReporter.logDebug("accountlog", "ParserHelper  requestDeviceBindQRcode  url:" + bindUrl);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(4);
        this.bindQrId = requestManager.request(bindUrl, this.responseListener);
    }

    /**
     * Has no login check, unlike requestAccountComment. It reads the voduc comment endpoint for
     * sid, and getUserComment later reads the answer from UserCommentParser by key.
     */
    public int requestUserComment(String sid, DataLoadCallback f) {
        String url = String.format("%s%s?sid=%s&token=%s", new Object[]{urlPrefix("voduc"), stringUrl(R.string.getUserComment), sid, AppPreferences.getInstance().getAccountUserId()});
        logUrl("UsrCommentUrl:" + url);
        UserCommentParser.getInstance().setCallback(f);
        this.userCommentId = requestManager.request(url, responseListener);
        return this.userCommentId;
    }

    public PageInfo getRetrievalListInfo() {
        return RetrievalListParser.getInstance().getList(RetrievalListParser.getInstance().code);
    }

    public AccountTags getAccountTags(String sid) {
        return AccountTagParser.getInstance().getTags(sid);
    }

    /**
     * Asks the server to merge this device's data into the logged-in account. userId and the
     * access token name the device, accountId names the account, and AccountParser takes type 5.
     * The host comes from getAccountPrefix, so a stored account uid sends it to the account
     * domain.
     */
    public void syncFuseMacAndAccountData(DataLoadCallback callback) {
        String userId = AppPreferences.getInstance().getUserId();
        String token = AppPreferences.getInstance().getAccessToken();
        String accountId = AppPreferences.getInstance().getLoginAccountUid();
        String bindUrl = String.format("%s/account/Service/saveData2Account?userType=%s&uid=%s&token=%s&accountId=%s", new Object[]{getAccountPrefix(), "tv", userId, token, accountId});
        StatsReporter.logDebug("accountlog", "syn--FuseMacAndAccountData   url:" + bindUrl);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(5);
        this.bindQrId = requestManager.request(bindUrl, this.responseListener);
    }

    /**
     * Shares the RelevanceParser singleton with requestProgramRelevance, so both feed the same
     * parser that getRelevanceList reads.
     */
    public int requestPeopleAlsoLike(String sid, DataLoadCallback f) {
        String url = String.format("%s%s?sid=%s", new Object[]{urlPrefix("rec"), stringUrl(R.string.peopleAlsoLike), sid});
        logUrl("PeopleAlsoLikeUrl:" + url);
        RelevanceParser.getInstance().setCallback(f);
        this.peopleAlsoLikeId = requestManager.request(url, responseListener);
        return this.peopleAlsoLikeId;
    }

    public AccountComment getAccountComment(String sid) {
        return AccountCommentParser.getInstance().getComment(sid);
    }

    /**
     * Starts the location lookup with weatherCodeParser type 1 but sets no callback. The answer
     * reaches whatever callback that parser already holds, such as cityCodeCallback from an
     * earlier requestWeatherByCity.
     */
    public void requestLocationInfo() {
        String url = String.format("%s%s", new Object[]{urlPrefix("api"), stringUrl(R.string.weatherCodeUrl)});
        weatherCodeParser.setType(1);
        logUrl("LocationInfoUrl:" + url);
        this.locationId = requestManager.request(url, responseListener);
    }

    /**
     * Merges history with historyParser.syncWithServer and reports 2 to f straight away. f may be
     * null.
     */
    public void syncHistory(DataLoadCallback f) {
        historyParser.syncWithServer();
        if (f != null) {
            f.onResult(2);
        }
    }

    /**
     * Deletes all history on the server with type=1. It sends nothing and returns -1 when the user
     * is not logged in and syncable.
     */
    public int requestHistoryDeleteAll(DataLoadCallback f) {
        if (!AppPreferences.getInstance().isLoggedInAndSyncable()) {
            StatsReporter.logDebug("accountlog", "opt not syn!");
            return -1;
        }
        String historyDeleteAllUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            historyDeleteAllUrl = stringUrl(R.string.historyDeleteUrl);
        } else {
            historyDeleteAllUrl = stringUrl(R.string.accountHistory_deleteUrl);
        }
        // uid carries the device user id even on the account path; the account itself is
        // identified by the host and path chosen from the login uid.
        historyDeleteAllUrl = String.format("%s%s?userType=tv&uid=%s&token=%s&type=1", new Object[]{getAccountPrefix(), historyDeleteAllUrl, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt historyDeleteAll  url:" + historyDeleteAllUrl);
        return sendHistoryDelete(historyDeleteAllUrl, f);
    }

    public PmWeather getPmWeather() {
        return weatherParser.getPmWeather();
    }

    public UserComment getUserComment(String key) {
        return UserCommentParser.getInstance().getComment(key);
    }

    public ArrayList getWeiboList() {
        return WeiboParser.getInstance().getList();
    }

    /**
     * Restores favourites from the local cache only, with no network request, then reports 2 if a
     * callback is given.
     */
    public void restoreCollect(DataLoadCallback callback) {
        CollectParser.getInstance().restoreFromCache();
        if (callback != null) {
            callback.onResult(2);
        }
    }

    /**
     * Sends any ready-made URL through the shared listener. The request id is discarded, so no id
     * field here can tell this request apart later.
     */
    public void logCommonUrl(String url) {
        logUrl("CommonRequestUrl:" + url);
        requestManager.request(url, this.responseListener);
    }

    public ArrayList getActorNews() {
        return this.actorNewsParser.getList();
    }

    public void registerKidsSongCallback(DataLoadCallback callback) {
        kidsSongParser.registerCallback(callback);
    }

    /**
     * The product model is URL-encoded so that characters such as spaces cannot break the query.
     * The answer goes to DeviceDetectParser and is read by getDeviceDetectInfo.
     */
    public int requestTvDeviceDetect(DataLoadCallback f) {
        String url = String.format("%s%s?platformModel=%s", new Object[]{urlPrefix("u"), stringUrl(R.string.tvDeviceDetect), URLEncoder.encode(DeviceUtil.getProductModel())});
        logUrl("TVDetectUrl:" + url);
        DeviceDetectParser.getInstance().setCallback(f);
        this.deviceDetectId = requestManager.request(url, responseListener);
        return this.deviceDetectId;
    }

    public ArrayList getRelevanceList() {
        return RelevanceParser.getInstance().getList();
    }

    public int getPlayRelevanceCount() {
        return PlayRelevanceParser.getInstance().getCount();
    }

    /**
     * Fetches the operation settings for this promotion channel with plateformType=1.
     * getChannelOperation reads the result back.
     */
    public int requestChannelOperation(DataLoadCallback f) {
        String url = String.format("%s%s?plateformType=1&promotionChannel=%s", new Object[]{urlPrefix("u"), stringUrl(R.string.channelOperation), DeviceUtil.getPromotionChannel(context)});
        logUrl("ChannelOperationUrl:" + url);
        ChannelOperationParser.getInstance().setCallback(f);
        this.channelOpId = requestManager.request(url, responseListener);
        return this.channelOpId;
    }

    public ArrayList getPlayRelevanceList() {
        return PlayRelevanceParser.getInstance().getList();
    }

    public ArrayList getSearchHistory() {
        return this.searchHotParser.getHistory();
    }

    public SearchResult getSearchResult() {
        return this.searchParser.getResult();
    }

    public PageInfo getSearchList() {
        return this.searchParser.getList();
    }

    /**
     * Returns an empty string, not null, until requestChineseTranslation has created the parser.
     */
    public String getChineseTranslation() {
        return this.chineseTransParser != null ? this.chineseTransParser.getResult() : "";
    }

    public RecommendItem getNotice() {
        return this.noticeParser.getItem();
    }

    public boolean isLiveChannelLoaded() {
        return this.liveChannelParser.isLoaded();
    }

    public ArrayList getLiveChannelGroups() {
        return this.liveChannelParser.getChannelGroups();
    }

    public Map getLiveChannelSids() {
        return this.liveChannelParser.getChannelSids();
    }

    public void clearLivePrograms() {
        if (this.liveProgramParser != null) {
            this.liveProgramParser.clearPrograms();
        }
    }

    public ArrayList getChannelRecommendList() {
        return this.channelParser.getList();
    }

    /**
     * The collect getters from here on all read the CollectParser singleton. requestCollectList,
     * restoreCollect, requestCollectState, updateFavorite and the add/remove calls fill it.
     */
    public ArrayList getCollectList() {
        return CollectParser.getInstance().getAllItems();
    }

    public ArrayList getCollectAll() {
        return CollectParser.getInstance().getAllCollected();
    }

    public ArrayList getCollectCards() {
        return CollectParser.getInstance().getSubjectItems();
    }

    public boolean isCollectLoaded() {
        return CollectParser.getInstance().isLoaded();
    }

    public boolean hasCollectFlag() {
        return CollectParser.getInstance().hasCollectFlag();
    }

    /**
     * The dirty flag stays set until clearCollectDirty is called; this class never clears it by
     * itself.
     */
    public boolean isCollectDirty() {
        return CollectParser.getInstance().isDirty();
    }

    public void clearCollectDirty() {
        CollectParser.getInstance().clearDirty();
    }

    /**
     * Builds the passport login URL from device identity: both MACs, the stored user id, and the
     * model, serial and product version URL-encoded. It also adds the promotion channel, the
     * version as series_versionName (series S and name 1.0 give S_1.0) and the system version.
     * retry is sent as the userType number, and seri and sign go unencoded as timestamp and key.
     */
    public int requestLogin(int retry, String seri, String sign, DataLoadCallback f) {
        String url = String.format("%s%s?mac=%s&WifiMac=%s&userId=%s&sn=&ProductModel=%s&ProductSerial=%s&productVersion=%s&promotionChannel=%s&version=%s_%s&SysVer=%s&userType=%d&timestamp=%s&key=%s", new Object[]{urlPrefix("passport"), stringUrl(R.string.loginUrl), DeviceUtil.getMac(context), DeviceUtil.getWifiMac(context), AppPreferences.getInstance().getUserId(), URLEncoder.encode(DeviceUtil.getProductModel()), URLEncoder.encode(DeviceUtil.getProductSerial()), URLEncoder.encode(DeviceUtil.getProductVersion()), DeviceUtil.getPromotionChannel(context), DeviceUtil.getSeries(context), DeviceUtil.getVersionName(context), DeviceUtil.getSysVersion(), Integer.valueOf(retry), seri, sign});
        logUrl("LoginUrl:" + url);
        LoginParser.getInstance().setCallback(f);
        this.loginId = requestManager.request(url, responseListener);
        return this.loginId;
    }

    /**
     * Uploads one history entry. It returns -1 without sending when the user is not logged in and
     * syncable.
     */
    public int requestHistoryUpload(HistoryRecord history, DataLoadCallback callback) {
        if (!AppPreferences.getInstance().isLoggedInAndSyncable()) {
            StatsReporter.logDebug("accountlog", "opt not syn!");
            return -1;
        }
        // The entry is stamped with TimeSync.getCurrentTime. On a JSONException data stays empty,
        // and the upload is still sent with an empty data value.
        JSONObject item = new JSONObject();
        String dateTime = TimeSync.getCurrentTime();
        String data = "";
        try {
            item.put("sid", history.sid);
            item.put("dateTime", dateTime);
            item.put("episodeSid", history.episodeSid);
            item.put("episode", history.episode);
            item.put("playOver", history.playOver);
            item.put("second", history.second);
            item.put("totalSecond", history.totalSecond);
            item.put("code", history.code);
            item.put("browseEpisode", history.browseEpisode);
            data = item.toString();
        } catch (JSONException e) {
            logUrl("requestHistoryUpload error");
        }
        String URL;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            URL = stringUrl(R.string.historyUploadUrl);
        } else {
            URL = stringUrl(R.string.accountHistory_addUrl);
        }
        // data is reused to hold the final URL. The JSON is URL-encoded so its braces, quotes and
        // commas reach the server as a single query value.
        data = String.format("%s%s?userType=tv&uid=%s&data=%s&token=%s", new Object[]{getAccountPrefix(), URL, AppPreferences.getInstance().getUserId(), URLEncoder.encode(data), AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt historyUpload  url:" + data);
        this.historyUploadParser.setCallback(callback);
        // Mode 1 on historyUploadParser keeps upload answers apart from list loads on
        // historyParser.
        this.historyUploadParser.setMode(1);
        this.historyUploadId = requestManager.request(data, this.responseListener);
        return this.historyUploadId;
    }

    /**
     * Sends the same device identity as requestLogin through UrlBuilder on the u host. The answer
     * goes to AppSettingParser with the caller's callback and is read by getAppSettings.
     */
    public int requestAppSettings(DataLoadCallback f) {
        String url = UrlBuilder.build("u", R.string.appSettingUrl, new UrlBuilder().add("mac", DeviceUtil.getMac(context)).add("WifiMac", DeviceUtil.getWifiMac(context)).add("userId", AppPreferences.getInstance().getUserId()).add("sn", "").add("ProductModel", URLEncoder.encode(DeviceUtil.getProductModel())).add("ProductSerial", URLEncoder.encode(DeviceUtil.getProductSerial())).add("productVersion", URLEncoder.encode(DeviceUtil.getProductVersion())).add("promotionChannel", DeviceUtil.getPromotionChannel(context)).add("version", DeviceUtil.getSeries(context) + "_" + DeviceUtil.getVersionName(context)).add("SysVer", DeviceUtil.getSysVersion()));
        logUrl("AppSettingUrl:" + url);
        AppSettingParser.getInstance().setCallback(f);
        this.appSettingsId = requestManager.request(url, responseListener);
        return this.appSettingsId;
    }

    /**
     * Loads weather for the stored city, first finding the city code when none is stored.
     */
    public int requestWeatherByCity(DataLoadCallback f, DataLoadCallback code) {
        String city = AppPreferences.getInstance().getCityCode();
        // With no stored city code, both callbacks are parked in fields and a city-code lookup
        // starts with cityCodeCallback; the location id is returned.
        if (city.length() == 0) {
            String urlString = String.format("%s%s", new Object[]{urlPrefix("api"), stringUrl(R.string.weatherCodeUrl)});
            this.weatherCallback = f;
            this.weatherCodeCallback = code;
            weatherCodeParser.setType(1);
            weatherCodeParser.setCallback(this.cityCodeCallback);
            logUrl("weatherCodeUrl:" + urlString);
            this.locationId = requestManager.request(urlString, this.responseListener);
            return this.locationId;
        }
        // With a city code, the PM request uses the code callback and the forecast uses f, and
        // only the forecast id is returned.
        requestPmWeather(city, code);
        return requestWeather(city, f);
    }

    /**
     * The keyword is URL-encoded twice: "a b" becomes "a+b" and then "a%2Bb". searchParser keeps
     * type 5 and the raw keyword for the result.
     */
    public int requestSearchResult(String keyword, int pageSize, int pageIndex, DataLoadCallback f) {
        String url = String.format("%s%s?keyword=%s&pageIndex=%d&pageSize=%d", new Object[]{urlPrefix("openApi"), stringUrl(R.string.search_chinesereUrl), URLEncoder.encode(URLEncoder.encode(keyword)), Integer.valueOf(pageIndex), Integer.valueOf(pageSize)});
        logUrl("ChineseSearchResultUrl:" + url);
        this.searchParser.setCallback(f);
        this.searchParser.setType(5);
        this.searchParser.setKeyword(keyword);
        this.searchResultId = requestManager.request(url, responseListener);
        return this.searchResultId;
    }

    /**
     * Only op 1 is handled, which sends a praise for sid. Any other op sends nothing and returns
     * -1.
     */
    public int requestExtend(String sid, int op, DataLoadCallback f) {
        String url;
        switch (op) {
            case 1:
                url = String.format("%s%s?sid=%s&op=%s&token=%s", new Object[]{urlPrefix("voduc"), stringUrl(R.string.addExtend), sid, "praise", AppPreferences.getInstance().getAccountUserId()});
                logUrl("ExtendUrl:" + url);
                ExtendParser.getInstance().setCallback(f);
                this.extendId = requestManager.request(url, responseListener);
                return this.extendId;
            default:
                return -1;
        }
    }

    /**
     * An empty code or a null callback sends nothing and returns the previous subjectId.
     */
    public int requestSubject(String code, DataLoadCallback f) {
        String url;
        if (code.length() == 0 || f == null) {
            return this.subjectId;
        }
        // code is appended directly after the subject path, so that resource must end where a code
        // can follow; requestAppRecommend relies on the same.
        url = String.format("%s%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.subjectUrl), code});
        logUrl("subjectUrl:" + url);
        SubjectParser.getInstance().setCallback(f);
        this.subjectId = requestManager.request(url, responseListener);
        return this.subjectId;
    }

    /**
     * Hands the whole page load to requestManager.requestSubjectPage along with the callback. No
     * parser is set up here.
     */
    public int requestSubjectByUrl(String url, DataLoadCallback f, String subjectType, String subjectSid) {
        this.pageCallback = f;
        this.subjectRequestId = requestManager.requestSubjectPage(this.context, url, f, subjectType, subjectSid);
        return this.subjectRequestId;
    }

    public int getTagIndex(String code, String tagCode) {
        return SiteParser.getInstance().getIndex(code, tagCode);
    }

    public int requestMvProgramList(String type, String code, int contentType, int pageSize, int pageIndex, DataLoadCallback f) {
        // currentCode and the parser's page are set before the cache check, so even a cache hit
        // moves getCurrentCode and the parser to this page.
        this.currentCode = code;
        this.mvProgramParser.setPage(code, pageIndex);
        this.mvProgramParser.resetState();
        // A page already held by mvProgramParser answers with 2 and returns -1 without a request.
        if (getMvPage(code, pageIndex) != null) {
            f.onResult(2);
            return -1;
        }
        String url;
        // contentType picks the endpoint. 0, 1 and 3 share one that also sends the type, 4 and 5
        // each have their own, and 6 goes to the singer path with the user id. Any other value
        // sends nothing and returns -1.
        if (contentType == 0 || contentType == 3 || contentType == 1) {
            url = String.format("%s%s?contentType=%s&code=%s&pageSize=%d&pageIndex=%d&type=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.listProgramUrl_other), type, code, Integer.valueOf(pageSize), Integer.valueOf(pageIndex), Integer.valueOf(contentType)});
        } else if (contentType == 4) {
            url = String.format("%s%s?contentType=%s&code=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.listProgramUrl_bianpai), type, code, Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        } else if (contentType == 5) {
            url = String.format("%s%s?contentType=%s&code=%s&userId=%s&accountId=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.listProgramUrl_guessLike), type, code, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getLoginAccountUid(), Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        } else if (contentType == 6) {
            url = String.format("%s%s?code=%s&userId=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.singerUrl), code, AppPreferences.getInstance().getUserId(), Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        } else {
            return -1;
        }
        logUrl("MVProgramListUrl:" + url);
        this.mvProgramParser.setCallback(f);
        this.mvListId = requestManager.request(url, responseListener);
        return this.mvListId;
    }

    public int requestListProgram(String location, String code, int contentType, int pageSize, int pageIndex, boolean clear, DataLoadCallback f) {
        String url;
        // When clear is true the parser's page is left unchanged.
        if (!clear) {
            ProgramListParser.getInstance().setPage(code, pageIndex);
        }
        // The parser is given the static instance rather than this, which is the same object once
        // getInstance has run.
        ProgramListParser.getInstance().setRequester(instance);
        logUrl("requestListProgram code:" + code + " pageIndex:" + pageIndex);
        // A page already held by ProgramListParser answers at once with 2 and returns -1.
        if (getCachedProgramItem(code, pageIndex) != null) {
            logUrl("requestListProgram code:" + code + " has cache");
            f.onResult(2);
            return -1;
        }
        logUrl("requestListProgram code:" + code + " no cache");
        // Next the channel cache is tried under a key such as programList_movie_hot_2 for location
        // movie, code hot and page 2. getParser maps any key containing programList back to
        // ProgramListParser. A 0 from requestChannelCache ends the call with 0.
        if (requestChannelCache("programList_" + location + "_" + code + "_" + pageIndex, f) == 0) {
            return 0;
        }
        // Picks the endpoint the same way as requestMvProgramList, except that the singer path is
        // reached with contentType 9 instead of 6.
        if (contentType == 0 || contentType == 3 || contentType == 1) {
            url = String.format("%s%s?contentType=%s&code=%s&pageSize=%d&pageIndex=%d&type=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.listProgramUrl_other), location, code, Integer.valueOf(pageSize), Integer.valueOf(pageIndex), Integer.valueOf(contentType)});
        } else if (contentType == 4) {
            url = String.format("%s%s?contentType=%s&code=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.listProgramUrl_bianpai), location, code, Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        } else if (contentType == 5) {
            url = String.format("%s%s?contentType=%s&code=%s&userId=%s&accountId=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.listProgramUrl_guessLike), location, code, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getLoginAccountUid(), Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        } else if (contentType == 9) {
            url = String.format("%s%s?code=%s&userId=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.singerUrl), code, AppPreferences.getInstance().getUserId(), Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        } else {
            return -1;
        }
        logUrl("ProgramListUrl:" + url);
        ProgramListParser.getInstance().setCallback(f);
        this.programListId = requestManager.request(url, responseListener);
        return this.programListId;
    }

    public int requestGuessYouLike(String location, String code, int pageSize, int pageIndex, DataLoadCallback f) {
        // The category is recorded before any cache check, so it changes even when no request goes
        // out.
        GuessYouLikeParser.getInstance().setCategory(pageIndex, location);
        // A cached page answers with 2 and -1. Otherwise the channel cache is tried under
        // guessyoulike_<location>_<userId>, which leaves out the page number, so there is one
        // cache entry per location and user.
        if (getGuessCacheItem(pageIndex) != null) {
            f.onResult(2);
            return -1;
        } else if (requestChannelCache("guessyoulike_" + location + "_" + AppPreferences.getInstance().getUserId(), f) == 0) {
            return 0;
        } else {
            // Locale.CHINESE fixes the locale used to format %d, so the numbers do not depend on
            // the device's default locale.
            String url = String.format(Locale.CHINESE, "%s%s?contentType=%s&code=%s&userId=%s&accountId=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("rec"), stringUrl(R.string.listProgramUrl_guessLike), location, code, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getLoginAccountUid(), Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
            logUrl("GuessYouLikeUrl:" + url);
            GuessYouLikeParser.getInstance().setCallback(f);
            this.guessYouLikeId = requestManager.request(url, responseListener);
            return this.guessYouLikeId;
        }
    }

    public int requestRetrievalList(String type, String condition, int size, int pageIndex, boolean clear, boolean noCache, DataLoadCallback f) {
        // clear empties the whole parser and always sends a request. Otherwise a cached page
        // answers with 2 and -1.
        if (clear) {
            RetrievalListParser.getInstance().clear();
        } else if (getRetrievalPage(pageIndex) != null) {
            f.onResult(2);
            return -1;
        }
        // noCache skips setPage, so the answer is not recorded under a page key. The key is
        // contentType= plus type plus condition: type 2 and condition &area=x give
        // contentType=2&area=x.
        if (!noCache) {
            RetrievalListParser.getInstance().setPage("contentType=" + type + condition, pageIndex);
        }
        // condition is appended raw after pageIndex, so it must begin with & or it runs into the
        // number: pageIndex 3 with condition area=x would give pageIndex=3area=x.
        String url = String.format("%s%s?contentType=%s&pageSize=%d&pageIndex=%d%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.retrievalListUrl), type, Integer.valueOf(size), Integer.valueOf(pageIndex), condition});
        logUrl("retrievalListUrl:" + url);
        RetrievalListParser.getInstance().setCallback(f);
        this.retrievalListId = requestManager.request(url, responseListener);
        return this.retrievalListId;
    }

    /**
     * The local praise record changes first and is not rolled back here if the request fails. The
     * id goes into userCommentId, the same field requestUserComment uses.
     */
    public int handleUserCommentPraise(String commentSid, String commentUid, boolean praise) {
        String url;
        if (praise) {
            AppPreferences.getInstance().addPraise(commentSid, commentUid);
            // Unlike most calls here, this one sends getAccessToken as the token and the device
            // user id as uid.
            url = String.format("%s%s?userType=tv&uid=%s&comment_uid=%s&sid=%s&token=%s", new Object[]{urlPrefix("voduc"), stringUrl(R.string.praiseUserComment), AppPreferences.getInstance().getUserId(), commentUid, commentSid, AppPreferences.getInstance().getAccessToken()});
        } else {
            AppPreferences.getInstance().removePraise(commentSid, commentUid);
            url = String.format("%s%s?userType=tv&uid=%s&comment_uid=%s&sid=%s&token=%s", new Object[]{urlPrefix("voduc"), stringUrl(R.string.unpraiseUserComment), AppPreferences.getInstance().getUserId(), commentUid, commentSid, AppPreferences.getInstance().getAccessToken()});
        }
        logUrl("HandleUsrCommentUrl:" + url);
        this.userCommentId = requestManager.request(url, this.responseListener);
        return this.userCommentId;
    }

    public int requestBrowseEpisode(String sid, String episode, boolean collected, boolean isPLaying) {
        String data;
        JSONObject item = new JSONObject();
        try {
            item.put("sid", sid);
            item.put("browseEpisode", episode);
            // The collect and history flags are sent as the strings 1 or 0.
            if (collected) {
                item.put("flagCollect", "1");
            } else {
                item.put("flagCollect", "0");
            }
            if (isPLaying) {
                item.put("flagHistory", "1");
            } else {
                item.put("flagHistory", "0");
            }
            data = item.toString();
        } catch (JSONException e) {
            // A JSON failure returns 0 without sending anything.
            logUrl("requestBrowseEpisode error");
            return 0;
        }
        String URL;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            URL = stringUrl(R.string.browseEpisodeUrl);
        } else {
            URL = stringUrl(R.string.accountHistory_browseEpisodeUrl);
        }
        // Always uses the voduc prefix, even when the path is the account one. The request id is
        // returned but not stored in any field.
        data = String.format("%s%s?userType=tv&uid=%s&data=%s&token=%s", new Object[]{urlPrefix("voduc"), URL, AppPreferences.getInstance().getUserId(), URLEncoder.encode(data), AppPreferences.getInstance().getAccountUserId()});
        logUrl("BrowseEpisodeUrl:" + data);
        return requestManager.request(data, this.responseListener);
    }

    public int requestSubjectCollect(boolean add, HistoryItem subject, DataLoadCallback callback) {
        // Every collect add or delete from here on returns -1 without sending when the user is not
        // logged in and syncable.
        if (!AppPreferences.getInstance().isLoggedInAndSyncable()) {
            StatsReporter.logDebug("accountlog", "opt not syn!");
            return -1;
        }
        String URL;
        String uid = AppPreferences.getInstance().getLoginAccountUid();
        String data;
        if (add) {
            if (TextUtils.isEmpty(uid)) {
                URL = stringUrl(R.string.subject_addUrl);
            } else {
                URL = stringUrl(R.string.accountCollect_subject_addUrl);
            }
            String prefix = getAccountPrefix();
            String userId = AppPreferences.getInstance().getUserId();
            String sign = AppPreferences.getInstance().getAccountUserId();
            // buildFromBase takes the explicit prefix. The query carries the title, the sid as
            // code, both images, and the subject code and url, with link_type 4.
            data = UrlBuilder.buildFromBase(prefix, URL, new UrlBuilder().add("userType", "tv").add("uid", userId).add("link_type", "4").add("token", sign).add("title", subject.title).add("code", subject.sid).add("icon", subject.imgUrl).add("scode", subject.subjectCode).add("surl", subject.subjectUrl).add("icon2", subject.horizontalImgUrl));
        } else {
            if (TextUtils.isEmpty(uid)) {
                URL = stringUrl(R.string.subject_deleteUrl);
            } else {
                URL = stringUrl(R.string.accountCollect_subject_deleteUrl);
            }
            // Removal sends type=0 and link_type=4, with the subject sid as code.
            data = String.format("%s%s?userType=tv&type=0&link_type=4&uid=%s&token=%s&code=%s", new Object[]{getAccountPrefix(), URL, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId(), subject.sid});
        }
        StatsReporter.logDebug("accountlog", "opt SubjectCollectOperationUrl  url:" + data);
        // Every collect add or remove in this class sets mode 1 on CollectParser.
        CollectParser.getInstance().setMode(1);
        CollectParser.getInstance().setCallback(callback);
        this.collectId = requestManager.request(data, this.responseListener);
        return this.collectId;
    }

    public int requestProgramCollect(boolean add, String type, String code, String browseEpisode, DataLoadCallback callback) {
        if (!AppPreferences.getInstance().isLoggedInAndSyncable()) {
            StatsReporter.logDebug("accountlog", "opt not syn!");
            return -1;
        }
        String URL;
        String uid = AppPreferences.getInstance().getLoginAccountUid();
        String data;
        if (add) {
            if (TextUtils.isEmpty(uid)) {
                URL = stringUrl(R.string.collect_addUrl);
            } else {
                URL = stringUrl(R.string.accountCollect_program_addUrl);
            }
            // The type argument goes in as sid and code as code.
            data = String.format("%s%s?userType=tv&uid=%s&sid=%s&code=%s&browseEpisode=%s&token=%s", new Object[]{getAccountPrefix(), URL, AppPreferences.getInstance().getUserId(), type, code, browseEpisode, AppPreferences.getInstance().getAccountUserId()});
        } else {
            if (TextUtils.isEmpty(uid)) {
                URL = stringUrl(R.string.collect_deleteUrl);
            } else {
                URL = stringUrl(R.string.accountCollect_program_deleteUrl);
            }
            // Removal sends only type, again as sid.
            data = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s", new Object[]{getAccountPrefix(), URL, AppPreferences.getInstance().getUserId(), type, AppPreferences.getInstance().getAccountUserId()});
        }
        StatsReporter.logDebug("accountlog", "opt CollectOperation  url:" + data);
        CollectParser.getInstance().setMode(1);
        CollectParser.getInstance().setCallback(callback);
        this.collectId = requestManager.request(data, this.responseListener);
        return this.collectId;
    }

    public HistoryItem getHistoryItem(String code) {
        return this.historyParser.getHistoryItem(code);
    }

    public MvPage getMvPage(String code, int pageIndex) {
        return this.mvProgramParser.getPage(code, pageIndex);
    }

    public WeatherData getWeather(boolean current) {
        return WeatherParser.getInstance().getWeather(current);
    }

    public void setProgramListChannel(int channel) {
        ProgramListParser.getInstance().setChannel(channel);
    }

    /**
     * Forwards to historyUploadParser. setFavoriteRecord passes 0 for an add and 1 for a remove.
     */
    public void handleHistoryOperation(int mode, HistoryItem item) {
        this.historyUploadParser.handleOperation(mode, item);
    }

    public void setPlayInfoDetail(ProgramDetail detail) {
        this.playInfoParser.setDetail(detail);
    }

    public void setPlayRelevanceCurrent(MediaItem item) {
        PlayRelevanceParser.getInstance().setCurrent(item);
    }

    public void onBlackList(BlackListInfo list) {
    }

    /**
     * Runs collectRequest locally with the caller's item as its type. No URL is involved.
     */
    public void requestFeedbackDisplay(DataLoadCallback callback, int item) {
        this.collectRequest.setCallback(callback);
        this.collectRequest.setType(item);
        requestManager.execute(this.collectRequest);
    }

    /**
     * The sids are URL-encoded into the api_meta query.
     */
    public void requestProgramUpdate(String code, DataLoadCallback callback, int type) {
        String url = String.format("%s/api_meta?sids=%s", new Object[]{urlPrefix("vod"), URLEncoder.encode(code)});
        logUrl("ProgramUpdateUrl:" + url);
        ProgramUpdateParser.getInstance().setCallback(callback);
        // Type 1 treats the answer as history, with historyParser mode 4 and the id in historyId.
        // Type 2 treats it as collect, with CollectParser mode 3 and the id in collectId. Any
        // other type sets the callback and sends nothing.
        if (type == 1) {
            this.historyParser.setMode(4);
            this.historyId = requestManager.request(url, this.responseListener);
        } else if (type == 2) {
            CollectParser.getInstance().setMode(3);
            this.collectId = requestManager.request(url, this.responseListener);
        }
    }

    public void requestAddFeedBack(String uid, String sid, int type, String mac, String device, String title, String contentType, DataLoadCallback callback) {
        // Created on first use and shared with requestFeedbackQrCode, which sets type 0 where this
        // method sets 1.
        if (this.feedbackParser == null) {
            this.feedbackParser = new FeedbackParser();
        }
        String data = "";
        JSONObject j = new JSONObject();
        try {
            j.put("uid", uid);
            j.put("sid", sid);
            j.put("mac", mac);
            j.put("type", type);
            j.put("device", device);
            j.put("title", title);
            j.put("contentType", contentType);
            data = j.toString();
        } catch (JSONException e) {
            logUrl("feedback requestAddFeedBack error");
        }
        String url = String.format("%s/comment/addComment?data=%s&access_token=xxx&model=2", new Object[]{urlPrefix("help"), URLEncoder.encode(data)});
        logUrl("feedback requestAddFeedBack:" + url);
        this.feedbackParser.setType(1);
        this.feedbackParser.setCallback(callback);
        this.feedbackId = requestManager.request(url, this.responseListener);
    }

    /**
     * pageSize is fixed at 50. The content type is stored on PlayRelevanceParser, which
     * getShortVideoList and getPlayRelevanceList read.
     */
    public void requestPlayRelevance(String sid, String type, DataLoadCallback callback) {
        String url = String.format("%s%s?sid=%s&pageSize=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.shortvideo_relevanceUrl), sid, Integer.valueOf(50)});
        logUrl("PlayRelevanceUrl:" + url);
        PlayRelevanceParser.getInstance().setCallback(callback);
        PlayRelevanceParser.getInstance().setContentType(type);
        this.playRelevanceId = requestManager.request(url, this.responseListener);
    }

    /**
     * Clears the new-content badge for sid in both favourites and history, using the new code.
     */
    public void updateCollectState(String originCode, String sid, String newCode) {
        CollectParser.getInstance().clearBadge(originCode, sid, newCode);
        historyParser.markNotNew(sid, newCode);
    }

    /**
     * month is sent as the week parameter. Type 1 marks a program page on mvTopRankParser, while
     * requestMvTopRankTime uses type 0 on its own parser.
     */
    public void requestMvTopRankProgram(String year, String month, String code, int pageSize, int pageIndex, DataLoadCallback callback) {
        if (this.mvTopRankParser == null) {
            this.mvTopRankParser = new TopRankParser();
        }
        String url = String.format("%s%s?code=%s&year=%s&week=%s&pageSize=%d&pageIndex=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.mv_topRankProgramUrl), code, year, month, Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        logUrl("MvTopRankProgramUrl:" + url);
        this.mvTopRankParser.setType(1);
        this.mvTopRankParser.setCallback(callback);
        this.mvTopRankId = requestManager.request(url, this.responseListener);
    }

    /**
     * The account-id value sent is the stored login account uid when accountId is non-empty, and
     * empty otherwise. accountId itself goes as the email value, extraInfo is URL-encoded, and
     * AccountParser takes type 0.
     */
    public void requestAccountQRCodeInfo(String accountState, String accountId, String extraInfo, DataLoadCallback callback) {
        String qrUrl = String.format("%s/getQrcode?type=%s&moretvid=%s&userid=%s&mac=%s&email=%s&pincode=%s&extra=%s", new Object[]{urlPrefix("passport"), accountState, TextUtils.isEmpty(accountId) ? "" : AppPreferences.getInstance().getLoginAccountUid(), AppPreferences.getInstance().getUserId(), DeviceUtil.getMac(AppContext.getContext()), accountId, DeviceUtil.getPinCode(), URLEncoder.encode(extraInfo)});
        StatsReporter.logDebug("accountlog", "requestAccountQRCodeInfo   extra:" + extraInfo);
        StatsReporter.logDebug("accountlog", "requestAccountQRCodeInfo  url:" + qrUrl);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(0);
        this.bindQrId = requestManager.request(qrUrl, this.responseListener);
    }

    /**
     * basePicAddr becomes a path segment and qrcodeAddr the pin value on the bus host. None of
     * these values are URL-encoded.
     */
    public void requestFeedbackQrCode(String basePicAddr, String qrcodeAddr, String type, String mac, int acountState, String uid, String fakeModeName, int apkVersion, String versionName, DataLoadCallback callback) {
        if (this.feedbackParser == null) {
            this.feedbackParser = new FeedbackParser();
        }
        String url = String.format("%s/weixin_tdc_img/3/%s?pin=%s&contentType=%s&mac=%s&type=%d&uid=%s&device=%s&appversion=%s&logname=%s", new Object[]{urlPrefix("bus"), basePicAddr, qrcodeAddr, type, mac, Integer.valueOf(acountState), uid, fakeModeName, Integer.valueOf(apkVersion), versionName});
        logUrl("feedback QRCodeURL:" + url);
        this.feedbackParser.setType(0);
        this.feedbackParser.setCallback(callback);
        this.feedbackId = requestManager.request(url, this.responseListener);
    }

    public void setFavorites(List favorites) {
        liveChannelParser.setFavorites(favorites);
    }

    /**
     * Updates the local CollectParser state, reports the change to statistics, then broadcasts it.
     * No server request is made here.
     */
    public void updateFavorite(boolean add, HistoryItem program) {
        CollectParser.getInstance().updateItem(add, program.contentType, program);
        StatsReporter.getInstance().reportCollect(add, program.contentType, program.sid);
        sendCollectBroadcast(add, program);
    }

    public void updateLiveFavorite(boolean add, Channel program) {
        this.liveChannelParser.updateFavorite(add, program);
    }

    /**
     * Goes to the server when history is not yet synced or forceRequestCloudData is set, with
     * historyParser mode 0 for a full list.
     */
    public void requestHistory(boolean forceRequestCloudData, DataLoadCallback callback) {
        if (!AppPreferences.getInstance().isSynHistoryData() || forceRequestCloudData) {
            String historyUrl;
            if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
                historyUrl = stringUrl(R.string.historyUrl);
            } else {
                historyUrl = stringUrl(R.string.accountHistory_getUrl);
            }
            String url = String.format("%s%s?userType=tv&uid=%s&token=%s", new Object[]{getAccountPrefix(), historyUrl, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
            logUrl("historyUrl:" + url);
            this.historyParser.setCallback(callback);
            this.historyParser.setMode(0);
            this.historyId = requestManager.request(url, this.responseListener);
            return;
        }
        // Otherwise it only merges through syncWithServer and reports 2 straight away.
        this.historyParser.syncWithServer();
        if (callback != null) {
            callback.onResult(2);
        }
    }

    public AccountInfo getAccountInfo() {
        return AccountParser.getInstance().getAccountInfo();
    }

    public String getAccountToken() {
        return AccountParser.getInstance().getToken();
    }

    /**
     * Deletes every kids-song favourite (type=1), while deleteKidsMusicCollect sends type=2 with
     * one sid. The URL is built and logged first.
     */
    public void deleteAllKidsMusicCollect() {
        String collectDeleteAllUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            collectDeleteAllUrl = stringUrl(R.string.collect_delKidsSongUrl);
        } else {
            collectDeleteAllUrl = stringUrl(R.string.accountCollect_kidsSong_delUrl);
        }
        collectDeleteAllUrl = String.format("%s%s?userType=tv&uid=%s&token=%s&type=1", new Object[]{getAccountPrefix(), collectDeleteAllUrl, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt delAllKidsMusicCollect  url:" + collectDeleteAllUrl);
        // The request is sent only when the user is logged in and syncable. It has no callback and
        // keeps no id.
        if (AppPreferences.getInstance().isLoggedInAndSyncable()) {
            requestManager.request(collectDeleteAllUrl, this.responseListener);
        } else {
            StatsReporter.logDebug("accountlog", "opt not syn!");
        }
    }

    public DeviceDetectInfo getDeviceDetectInfo() {
        return DeviceDetectParser.getInstance().getInfo();
    }

    /**
     * Device identity travels as separate parameters, with version as series_versionName.
     */
    public int requestChannelBlackList() {
        String mac = DeviceUtil.getMac(context);
        String wifiMac = DeviceUtil.getWifiMac(context);
        String series = DeviceUtil.getSeries(context);
        String productModel = URLEncoder.encode(DeviceUtil.getProductModel());
        String productSerial = URLEncoder.encode(DeviceUtil.getProductSerial());
        String productVersion = URLEncoder.encode(DeviceUtil.getProductVersion());
        String promotionChannel = DeviceUtil.getPromotionChannel(context);
        String version = DeviceUtil.getSeries(context) + "_" + DeviceUtil.getVersionName(context);
        String sysVer = DeviceUtil.getSysVersion();
        String url = UrlBuilder.build("u", R.string.service_channel_black_list, new UrlBuilder().add("mac", mac).add("wifiMac", wifiMac).add("series", series).add("sn", "").add("ProductModel", productModel).add("ProductSeria", productSerial).add("productVersion", productVersion).add("promotionChannel", promotionChannel).add("version", version).add("SysVer", sysVer));
        logUrl("requestChannelBlackList url: " + url);
        // The callback is set to null, so no caller is notified and the answer stays with
        // ChannelBlackListParser.
        ChannelBlackListParser.getInstance().setCallback(null);
        this.channelBlackId = requestManager.request(url, this.responseListener);
        return this.channelBlackId;
    }

    public ChannelOperation getChannelOperation() {
        return ChannelOperationParser.getInstance().getOperation();
    }

    public ArrayList getFavoriteSids() {
        return AppPreferences.getInstance().getFavoriteSids();
    }

    public ArrayList getCollectGroups() {
        return AppPreferences.getInstance().getCollectGroups();
    }

    public ArrayList getLocalGroups() {
        return AppPreferences.getInstance().getLocalFavoriteList(false);
    }

    public ArrayList getLocalNames() {
        return AppPreferences.getInstance().getLocalNames();
    }

    public ArrayList getLocalBlackList() {
        return AppPreferences.getInstance().getBlackList();
    }

    public ArrayList getKidsMusicCollects() {
        return pmRequest.getItems();
    }

    public ArrayList getThemeSkins() {
        return ThemeSkinParser.getInstance().getList();
    }

    /**
     * Stops the pending settings refresh started by requestAppSettingsAndSchedule.
     */
    public void clearTimer() {
        this.timer.cancel();
    }

    public AppRecommendInfo getAppRecommend() {
        return AppParser.getInstance().getRecommend();
    }

    public ArrayList getMvTopRankTimeList() {
        if (this.mvTopRankTimeParser != null) {
            return this.mvTopRankTimeParser.getList();
        }
        return null;
    }

    /**
     * Reads the page list stored under the parser's own code field.
     */
    public PageInfo getMvTopRank() {
        if (this.mvTopRankParser != null) {
            return this.mvTopRankParser.getList(this.mvTopRankParser.code);
        }
        return null;
    }

    public String getFeedbackResult() {
        if (this.feedbackParser != null) {
            return this.feedbackParser.getResult();
        }
        return null;
    }

    public SearchResult getXunfeiResult() {
        if (this.xunfeiParser != null) {
            return this.xunfeiParser.getResult();
        }
        return null;
    }

    public ArrayList getSourceOptimizationList() {
        return SourceOptimizationParser.getInstance().getList();
    }

    public ArrayList getKidsWananList() {
        return KidsWananParser.getInstance().getList();
    }

    public ArrayList getKidsMessages() {
        return KidsMessageParser.getInstance().getList();
    }

    public ArrayList getKidsSongs() {
        return this.kidsSongParser.getSongs();
    }

    public ArrayList getKidsSongIds() {
        return this.kidsSongParser.getSongIds();
    }

    public String getNetSpeedResult() {
        return NetSpeedParser.getInstance().getResult();
    }

    public int getHostTestResult() {
        return HostTestParser.getInstance().getResult();
    }

    public List getCityList() {
        return WatchMapParser.getInstance().getList();
    }

    public List getCityNames() {
        return WatchMapParser.getInstance().getNames();
    }

    public AccountInfo getAccountBasic() {
        return AccountParser.getInstance().getAccountInfo();
    }

    public AccountDetail getAccountDetail() {
        return AccountParser.getInstance().getDetail();
    }

    public AccountDetail getAccountExtra() {
        return AccountParser.getInstance().getExtra();
    }

    public AccountDetail getAccountMore() {
        return AccountParser.getInstance().getMore();
    }

    public int requestLiveProgram(int contentType, String playDate, String sid, DataLoadCallback f) {
        // Cached day programs for sid answer with 2. This cache hit returns 0, not -1 as in most
        // methods.
        if (liveProgramParser.getDayPrograms(sid) != null) {
            f.onResult(2);
            return 0;
        }
        int version;
        String urlString;
        // contentType 2 asks for version 1 plus &pre=1, and any other type for version 2. Type 2,
        // date D and sid s give ?type=2&playDate=D&sid=s&version=1&pre=1.
        if (contentType == 2) {
            urlString = "&pre=1";
            version = 1;
        } else {
            version = 2;
            urlString = "";
        }
        String url = String.format("%s%s?type=%d&playDate=%s&sid=%s&version=%d%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.live_programUrl), Integer.valueOf(contentType), playDate, sid, Integer.valueOf(version), urlString});
        logUrl("liveProgramUrl:" + url);
        liveProgramParser.setMode(1);
        liveProgramParser.setCallback(f);
        this.liveProgramId = requestManager.request(url, this.responseListener);
        return this.liveProgramId;
    }

    /**
     * Fetches messages for this user and token, sending the app version name with them.
     */
    public int requestMessage(DataLoadCallback f) {
        String url = String.format("%s%s?userType=tv&uid=%s&token=%s&version=%s", new Object[]{urlPrefix("ms"), stringUrl(R.string.mesageUrl), AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId(), DeviceUtil.getVersionName(context)});
        logUrl("MessageUrl:" + url);
        MessageParser.getInstance().setCallback(f);
        this.messageId = requestManager.request(url, responseListener);
        return this.messageId;
    }

    public int requestSingerProgram(String singer, int pageSize, int pageIndex, DataLoadCallback f) {
        // A cached page for this singer and pageIndex answers with 2 and -1.
        if (getSingerPage(singer, pageIndex) != null) {
            f.onResult(2);
            return -1;
        }
        // the singer name travels Base64-encoded in the path
        String searchStr = String.format("%s%s/%s/%d/%d", new Object[]{urlPrefix("search"), stringUrl(R.string.singerProgramUrl), URLEncoder.encode(Base64.encodeToString(singer.getBytes(), Base64.NO_WRAP)), Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        // The Base64 text built above may hold +, / and =, so it is URL-encoded as well: "ab"
        // becomes YWI= and then YWI%3D.
        logUrl("SingerProgramListUrl:" + searchStr);
        // getSingerPage later looks pages up by this singer and a page index.
        SingerParser.getInstance().setSinger(singer);
        SingerParser.getInstance().setCallback(f);
        this.singerProgramId = requestManager.request(searchStr, responseListener);
        return this.singerProgramId;
    }

    public int requestHotKey(String contentType, int frequency, DataLoadCallback callback) {
        String url;
        // An empty contentType drops both query parameters, so frequency is not sent in that case.
        if (contentType.length() > 0) {
            url = String.format("%s%s?contentType=%s&type=%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.search_hotKeyUrl), contentType, Integer.valueOf(frequency)});
        } else {
            url = String.format("%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.search_hotKeyUrl)});
        }
        logUrl("searchHotKeyUrl:" + url);
        this.searchHotParser.setCallback(callback);
        this.searchHotParser.setType(1);
        this.hotKeyId = requestManager.request(url, responseListener);
        return this.hotKeyId;
    }

    /**
     * Hands the raw text and callback to requestManager.requestWithContext. No parser is set up
     * here.
     */
    public int requestXunfei(String text, DataLoadCallback callback) {
        this.searchCallback = callback;
        this.xunfeiId = requestManager.requestWithContext(this.context, text, callback);
        return this.xunfeiId;
    }

    public int requestCollectList(boolean forceRequestCloudData, DataLoadCallback callback) {
        StatsReporter.logDebug("requestCollectList: forceRequestCloudData", String.valueOf(forceRequestCloudData));
        // When collect data is already synced and the call is not forced, favourites come from the
        // cache only. The callback is not called here, and the previous collectId is returned.
        if (AppPreferences.getInstance().isSynNormalCollectData() && !forceRequestCloudData) {
            CollectParser.getInstance().restoreFromCache();
        } else {
            String url;
            if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
                url = stringUrl(R.string.collect_programUrl);
            } else {
                url = stringUrl(R.string.accountCollect_program_getUrl);
            }
            url = String.format("%s%s?userType=tv&uid=%s&token=%s", new Object[]{getAccountPrefix(), url, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
            logUrl("CollectListUrl:" + url);
            CollectParser.getInstance().setMode(0);
            CollectParser.getInstance().setCallback(callback);
            this.collectId = requestManager.request(url, responseListener);
        }
        return this.collectId;
    }

    /** Page index from 1, as the list pages ask for it; the parser counts from 0. */
    public MvPage getGuessCacheItem(int index) {
        return GuessYouLikeParser.getInstance().getPage(index - 1);
    }

    public MvPage getCachedProgramItem(String name, int index) {
        return ProgramListParser.getInstance().getPage(name, index);
    }

    public SubjectInfo getSubjectCache() {
        return SubjectParser.getInstance().getSubject();
    }

    public String getHistoryEpisode(String code) {
        return historyParser.getEpisode(code);
    }

    /**
     * Follows the same pattern as deleteKidsMusicCollect. The URL is built and logged, then sent
     * only when the user is logged in and syncable, with no callback.
     */
    public void addKidsMusicCollect(MediaItem program) {
        String collectAddUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            collectAddUrl = stringUrl(R.string.collect_addKidsSongUrl);
        } else {
            collectAddUrl = stringUrl(R.string.accountCollect_kidsSong_addUrl);
        }
        collectAddUrl = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s", new Object[]{getAccountPrefix(), collectAddUrl, AppPreferences.getInstance().getUserId(), program.sid, AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt addKidsMusicCollect  url:" + collectAddUrl);
        if (AppPreferences.getInstance().isLoggedInAndSyncable()) {
            requestManager.request(collectAddUrl, this.responseListener);
        } else {
            StatsReporter.logDebug("accountlog", "opt not syn!");
        }
    }

    /**
     * AccountParser takes type 2. Both tokens are sent unencoded, and only the id is logged, not
     * the URL.
     */
    public void requestRefreshAccessToken(String moretvId, String accessToken, String refreshToken, DataLoadCallback callback) {
        String bindUrl = String.format("%s/userInfo/getToken?accesstoken=%s&refreshtoken=%s&moretvid=%s", new Object[]{urlPrefix("passport"), accessToken, refreshToken, moretvId});
        StatsReporter.logDebug("accountlog", "ParserHelper  requestRefreshAccessToken  moretvid:" + moretvId);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(2);
        this.bindQrId = requestManager.request(bindUrl, this.responseListener);
    }

    public void setFavoriteRecord(boolean addToCollect, HistoryItem program) {
        this.historyParser.updateHistory(addToCollect, program);
        // Updates historyParser first, then forwards the same change to historyUploadParser.
        handleHistoryOperation(addToCollect ? 0 : 1, program);
    }

    public boolean containsCollect(String type, String code) {
        return CollectParser.getInstance().isCollected(type, code);
    }

    public int requestHomeHistory(DataLoadCallback callback) {
        // The homehistory channel cache is asked first and its result is ignored. The steps below
        // run either way.
        requestChannelCache("homehistory", callback);
        String historyUrl;
        // When history is synced only syncWithServer runs, and the value returned is the id of an
        // earlier home-history request, or -1.
        if (AppPreferences.getInstance().isSynHistoryData()) {
            this.historyParser.syncWithServer();
        } else {
            if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
                historyUrl = stringUrl(R.string.historyUpdateUrl);
            } else {
                historyUrl = stringUrl(R.string.accountHistory_recommonedUrl);
            }
            // Always uses the voduc prefix. Mode 3 matches what getParser sets for the homehistory
            // cache key, so cached and fresh data go through the same mode.
            historyUrl = String.format("%s%s?userType=tv&uid=%s&token=%s", new Object[]{urlPrefix("voduc"), historyUrl, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
            logUrl("historyUrl:" + historyUrl);
            this.homeHistoryParser.setCallback(callback);
            this.homeHistoryParser.setMode(3);
            this.homeHistoryId = requestManager.request(historyUrl, this.responseListener);
        }
        return this.homeHistoryId;
    }

    /**
     * A cached page answers with 2 and -1. The code, page size and page index go in the path as
     * /code/size/index.
     */
    public int requestMvSubjectProgram(String code, int pageSize, int pageIndex, DataLoadCallback f) {
        if (getMvSubjectPage(code, pageIndex) != null) {
            f.onResult(2);
            return -1;
        }
        String searchStr = String.format("%s%s/%s/%d/%d", new Object[]{urlPrefix("vod"), stringUrl(R.string.mvSubjectProgramUrl), code, Integer.valueOf(pageSize), Integer.valueOf(pageIndex)});
        logUrl("MVSubjectProgramListUrl:" + searchStr);
        MVSubjectParser.getInstance().setCurrentKey(code);
        MVSubjectParser.getInstance().setCallback(f);
        this.mvSubjectProgramId = requestManager.request(searchStr, responseListener);
        return this.mvSubjectProgramId;
    }

    /**
     * When the current detail already has this sid, the callback gets 2 and 0 is returned. The
     * check needs getDetail and its sid to be non-null.
     */
    public int requestDetail(String code, DataLoadCallback f) {
        if (DetailParser.getInstance().getDetail().sid.equals(code)) {
            f.onResult(2);
            return 0;
        }
        String searchStr = String.format("%s%s?sid=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.detailUrl_v4), code});
        logUrl("DetailUrl:" + searchStr);
        DetailParser.getInstance().clear();
        DetailParser.getInstance().setCallback(f);
        this.detailId = requestManager.request(searchStr, responseListener);
        return this.detailId;
    }

    public int requestKidsMusicCollect(boolean callServiceOneTime, DataLoadCallback callback) {
        // Sends when callServiceOneTime is true. Otherwise it sends only when registerCallback
        // returns true, and registerCallback is not called at all when the flag is set. When
        // nothing is sent, the previous kidsCollectId comes back.
        if (callServiceOneTime || kidsSongParser.registerCallback(callback)) {
            String collectUrl;
            if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
                collectUrl = stringUrl(R.string.collect_getKidsSongUrl);
            } else {
                collectUrl = stringUrl(R.string.accountCollect_kidsSong_getUrl);
            }
            collectUrl = String.format("%s%s?userType=tv&uid=%s&token=%s", new Object[]{getAccountPrefix(), collectUrl, AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
            StatsReporter.logDebug("accountlog", "opt requestKidsMusicCollect  url:" + collectUrl);
            kidsSongParser.setCallback(callback);
            this.kidsCollectId = requestManager.request(collectUrl, this.responseListener);
        }
        return this.kidsCollectId;
    }

    public MvPage getRetrievalPage(int index) {
        return RetrievalListParser.getInstance().getPage(index);
    }

    public ArrayList getSubjectList() {
        return SubjectParser.getInstance().getList();
    }

    public List getProgramListItems(String code, int pageIndex) {
        return ProgramListParser.getInstance().getItems(code, pageIndex);
    }

    public void deleteKidsMusicCollect(MediaItem program) {
        String collectDeleteUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            collectDeleteUrl = stringUrl(R.string.collect_delKidsSongUrl);
        } else {
            collectDeleteUrl = stringUrl(R.string.accountCollect_kidsSong_delUrl);
        }
        collectDeleteUrl = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s&type=2", new Object[]{getAccountPrefix(), collectDeleteUrl, AppPreferences.getInstance().getUserId(), program.sid, AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt delKidsMusicCollect  url:" + collectDeleteUrl);
        if (AppPreferences.getInstance().isLoggedInAndSyncable()) {
            requestManager.request(collectDeleteUrl, this.responseListener);
        } else {
            StatsReporter.logDebug("accountlog", "opt not syn!");
        }
    }

    public boolean isInHistory(String name) {
        return historyParser.containsSid(name);
    }

    public int requestHomeRecommend(DataLoadCallback f) {
        String recommendRequestString;
        String userId = AppPreferences.getInstance().getUserIdOrToken();
        // A non-empty user id or token selects the personalised rec endpoint with uid and account
        // id. Otherwise the plain vod home page is used. Both read
        // getAppSettings().modelGroupCode, so settings need to be loaded first.
        if (userId.length() > 0) {
            String accountId = AppPreferences.getInstance().getLoginAccountUid();
            recommendRequestString = UrlBuilder.build("rec", R.string.home_recRecommendUrl, new UrlBuilder().add("uid", userId).add("accountId", accountId).add("promotionChannel", DeviceUtil.getPromotionChannel(context)).add("modelGroupCode", getAppSettings().modelGroupCode));
        } else {
            recommendRequestString = UrlBuilder.build("vod", R.string.homePageUrl, new UrlBuilder().add("promotionChannel", DeviceUtil.getPromotionChannel(context)).add("modelGroupCode", getAppSettings().modelGroupCode));
        }
        logUrl("HomeRecommendUrl:" + recommendRequestString);
        HomePageParser.getInstance().setPageType(0);
        HomePageParser.getInstance().setCallback(f);
        this.homeRecommendId = requestManager.request(recommendRequestString, this.responseListener);
        return this.homeRecommendId;
    }

    public int requestDoubanReview(String code, DataLoadCallback f) {
        String url = String.format("%s%s?doubanId=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.doubanUrl), code});
        logUrl("doubanCommetUrl:" + url);
        DoubanParser.getInstance().setCallback(f);
        this.doubanId = requestManager.request(url, responseListener);
        return this.doubanId;
    }

    public MvPage getSingerPage(String code, int pageIndex) {
        return SingerParser.getInstance().getPage(code, pageIndex);
    }

    public ArrayList getSubjectAllList() {
        return SubjectParser.getInstance().getAllList();
    }

    public ArrayList getHistoryGroup(String code) {
        return historyParser.getGroup(code);
    }

    public List getRecentList(int count) {
        return this.searchParser.getRecent(count);
    }

    /**
     * getParser maps the homeOtherWatch cache key back to otherViewParser. A 0 from
     * requestChannelCache means no request is sent.
     */
    public int requestOtherViewRecommend(DataLoadCallback f) {
        if (requestChannelCache("homeOtherWatch", f) == 0) {
            return 0;
        }
        String url = String.format("%s%s", new Object[]{urlPrefix("rec"), stringUrl(R.string.otherViewRecommendUrl)});
        logUrl("OtherViewRecommendUrl:" + url);
        this.otherViewParser.setCallback(f);
        this.otherViewParser.setType(1);
        this.otherViewId = requestManager.request(url, responseListener);
        return this.otherViewId;
    }

    /**
     * Uses the older detailUrl and its own playInfoParser, not DetailParser, so loading play info
     * leaves the detail-page data alone. There is no cache check.
     */
    public int requestPlayInfo(String code, DataLoadCallback f) {
        String searchStr = String.format("%s%s?sid=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.detailUrl), code});
        logUrl("PlayInfoUrl:" + searchStr);
        this.playInfoParser.setCallback(f);
        this.playInfoId = requestManager.request(searchStr, responseListener);
        return this.playInfoId;
    }

    public MvPage getMvSubjectPage(String code, int pageIndex) {
        return MVSubjectParser.getInstance().getPage(code, pageIndex);
    }

    /**
     * Copies the history entry for sid into a new PlayRecord and returns null when there is no
     * entry. addPlayRecord does the reverse mapping.
     */
    public PlayRecord getPlayRecord(String sid) {
        HistoryItem program = getHistoryItem(sid);
        if (program == null) {
            return null;
        }
        PlayRecord record = new PlayRecord();
        record.episodeSid = program.episodeSid;
        record.episode = program.episode;
        record.playSecond = program.second;
        record.totalSecond = program.totalSecond;
        record.sid = program.sid;
        record.playOver = program.playOver;
        return record;
    }

    public Map getSubjectMap() {
        return SubjectParser.getInstance().getMap();
    }

    /**
     * Drops cached data by group number, using the same groups clearCallbacks detaches. Unlisted
     * numbers, such as 4 or 13, do nothing.
     */
    public void clearCacheByType(int type) {
        switch (type) {
            // Group 1 covers every program-list cache: list pages, singer pages and
            // mvProgramParser.
            case 1:
                ProgramListParser.getInstance().clear();
                SingerParser.getInstance().clear();
                this.mvProgramParser.clear();
                break;
            case 2:
                RetrievalListParser.getInstance().clear();
                break;
            case 3:
                this.searchHotParser.clear();
                this.searchParser.clear();
                this.searchSuggestParser.clear();
                this.noticeParser.clear();
                break;
            case 5:
                this.historyParser.clearAll();
                break;
            case 6:
                CollectParser.getInstance().clearAll();
                break;
            case 7:
                SubjectParser.getInstance().clear();
                WeiboParser.getInstance().clear();
                break;
            // Group 8 empties pmRequest, which also backs the kids-collect getters.
            case 8:
                this.pmRequest.clear();
                break;
            // Group 9 covers everything on the detail page: detail, actors, relevance, reviews,
            // account tags and both comment kinds.
            case 9:
                DetailParser.getInstance().clear();
                ActorParser.getInstance().clear();
                RelevanceParser.getInstance().clear();
                DoubanParser.getInstance().clear();
                AccountTagParser.getInstance().clear();
                AccountCommentParser.getInstance().clear();
                UserCommentParser.getInstance().clear();
                break;
            case 10:
                SingerParser.getInstance().clear();
                break;
            case 11:
                AppParser.getInstance().clear();
                break;
            case 12:
                if (this.mvTopRankTimeParser != null) {
                    this.mvTopRankTimeParser.clear();
                }
                break;
            case 40:
                PlayRelevanceParser.getInstance().clear();
                break;
            case 41:
                if (this.feedbackParser != null) {
                    this.feedbackParser.clear();
                }
                break;
            case 42:
                KidsWananParser.getInstance().clear();
                break;
            case 47:
                WatchMapParser.getInstance().clear();
                break;
            // Group 48 resets the guess pages, so getGuessCacheItem misses and the next
            // requestGuessYouLike moves on to the channel cache or the server.
            case 48:
                GuessYouLikeParser.getInstance().reset();
                break;
            default:
                break;
        }
    }

    /**
     * On a homeLive cache miss, the vod recommend endpoint is asked with location as code and
     * ChannelRecommendParser type 0.
     */
    public int requestChannelRecommend(String location, DataLoadCallback f) {
        if (requestChannelCache("homeLive", f) == 0) {
            return 0;
        }
        String url = String.format("%s%s?code=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.homeRecommendUrl), location});
        logUrl("ChannelRecommendUrl:" + url);
        ChannelRecommendParser.getInstance().setCallback(f);
        ChannelRecommendParser.getInstance().setType(0);
        this.channelId = requestManager.request(url, responseListener);
        return this.channelId;
    }

    public ProgramGroup getProgramGroup(String key) {
        return SiteParser.getInstance().getSite(key);
    }

    public Map getSubjectAllMap() {
        return SubjectParser.getInstance().getAllMap();
    }

    /**
     * Detaches callbacks using the same group numbers as clearCacheByType, so a screen can stop
     * being called back without losing the cached data.
     */
    public void clearCallbacks(int kind) {
        switch (kind) {
            case 1:
                ProgramListParser.getInstance().setCallback(null);
                SingerParser.getInstance().setCallback(null);
                this.mvProgramParser.setCallback(null);
                // Group 1 also detaches settingsRequest, the local request shared by the
                // translation-record and live-channel-cache loads.
                this.settingsRequest.setCallback(null);
                break;
            case 2:
                RetrievalListParser.getInstance().setCallback(null);
                break;
            case 3:
                this.searchHotParser.setCallback(null);
                this.searchParser.setCallback(null);
                this.searchSuggestParser.setCallback(null);
                if (this.chineseTransParser != null) {
                    this.chineseTransParser.setCallback(null);
                }
                break;
            case 5:
                this.historyParser.setCallback(null);
                break;
            case 6:
                CollectParser.getInstance().setCallback(null);
                break;
            case 7:
                SubjectParser.getInstance().setCallback(null);
                WeiboParser.getInstance().setCallback(null);
                break;
            case 8:
                this.pmRequest.setCallback(null);
                break;
            // Group 9 here detaches only detail, actor and relevance. The other detail-page
            // parsers that clearCacheByType(9) clears keep their callbacks.
            case 9:
                DetailParser.getInstance().setCallback(null);
                ActorParser.getInstance().setCallback(null);
                RelevanceParser.getInstance().setCallback(null);
                break;
            case 10:
                SingerParser.getInstance().setCallback(null);
                break;
            case 11:
                AppParser.getInstance().setCallback(null);
                break;
            case 12:
                if (this.mvTopRankTimeParser != null) {
                    this.mvTopRankTimeParser.setCallback(null);
                }
                break;
            // Group 14 covers both weather paths: the callbacks parked by requestWeatherByCity,
            // the PM parser and the forecast singleton.
            case 14:
                this.weatherCallback = null;
                this.weatherCodeCallback = null;
                this.weatherParser.setCallback(null);
                WeatherParser.getInstance().setCallback(null);
                break;
            case 40:
                PlayRelevanceParser.getInstance().setCallback(null);
                break;
            case 41:
                if (this.feedbackParser != null) {
                    this.feedbackParser.setCallback(null);
                }
                break;
            case 43:
                if (this.playInfoParser != null) {
                    this.playInfoParser.setCallback(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the server time. The answer goes to TimeSyncParser and is read by getServerTime.
     */
    public void requestTimeStamp(DataLoadCallback f) {
        String url = String.format("%s%s", new Object[]{urlPrefix("api"), stringUrl(R.string.timeSyncUrl)});
        logUrl("TimeStampUrl:" + url);
        TimeSyncParser.getInstance().setCallback(f);
        this.timeStampId = requestManager.request(url, responseListener);
    }

    public int requestListSite(DataLoadCallback f) {
        if (requestChannelCache("listSite", f) == 0) {
            return 0;
        }
        String url = String.format("%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.listSiteUrl)});
        String version = DeviceUtil.getVersionName(context);
        // The version query is added only for a non-empty version name, so 1.0 gives ?version=1.0
        // and a null or empty name leaves the path bare.
        if (version != null && !version.equals("")) {
            url = url + "?version=" + version;
        }
        logUrl("listSiteUrl:" + url);
        SiteParser.getInstance().setCallback(f);
        this.listSiteId = requestManager.request(url, responseListener);
        return this.listSiteId;
    }

    public int requestExtendInfo(String sid, DataLoadCallback f) {
        String url = String.format("%s%s?sid=%s", new Object[]{urlPrefix("voduc"), stringUrl(R.string.getExtend), sid});
        logUrl("ExtendUrl:" + url);
        ExtendParser.getInstance().setCallback(f);
        this.extendId = requestManager.request(url, responseListener);
        return this.extendId;
    }

    public LoginInfo getLoginInfo() {
        return LoginParser.getInstance().getLoginInfo();
    }

    public ArrayList getMvTopRankPrograms(int index) {
        if (this.mvTopRankParser != null) {
            return this.mvTopRankParser.getPrograms(index);
        }
        return null;
    }

    public ArrayList getProgramsByName(String name) {
        return SiteParser.getInstance().getPrograms(name);
    }

    /**
     * Builds the same URL as requestAppSettings, but the answer goes to the internal
     * appSettingsCallback rather than a caller's.
     */
    public int requestAppSettingsAndSchedule() {
        String url = UrlBuilder.build("u", R.string.appSettingUrl, new UrlBuilder().add("mac", DeviceUtil.getMac(context)).add("WifiMac", DeviceUtil.getWifiMac(context)).add("userId", AppPreferences.getInstance().getUserId()).add("sn", "").add("ProductModel", URLEncoder.encode(DeviceUtil.getProductModel())).add("ProductSerial", URLEncoder.encode(DeviceUtil.getProductSerial())).add("productVersion", URLEncoder.encode(DeviceUtil.getProductVersion())).add("promotionChannel", DeviceUtil.getPromotionChannel(context)).add("version", DeviceUtil.getSeries(context) + "_" + DeviceUtil.getVersionName(context)).add("SysVer", DeviceUtil.getSysVersion()));
        logUrl("AppSettingUrl:" + url);
        AppSettingParser.getInstance().setCallback(appSettingsCallback);
        this.appSettingsId = requestManager.request(url, responseListener);
        // refresh the settings again after four hours
        this.timer.cancel();
        // The cancel just above keeps repeated calls from leaving earlier timers pending.
        // timerCallback runs when this one ends.
        this.timer.start(14400000L, this.timerCallback);
        return this.appSettingsId;
    }

    public int requestRetrievalSite(DataLoadCallback f) {
        String url = String.format("%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.retrievalSiteUrl)});
        logUrl("retrievalSiteUrl:" + url);
        RetrievalSiteParser.getInstance().setCallback(f);
        this.retrievalSiteId = requestManager.request(url, responseListener);
        return this.retrievalSiteId;
    }

    public int requestWeather(String pString, DataLoadCallback f) {
        String urlString = String.format("%s%s/%s?full=1", new Object[]{urlPrefix("api"), stringUrl(R.string.weatherUrl), pString});
        // Type 0 is used when pString is the stored city code and 2 for any other city, so stored
        // A with a request for B gives type 2.
        if (AppPreferences.getInstance().getCityCode().equals(pString)) {
            WeatherParser.getInstance().setType(0);
        } else {
            WeatherParser.getInstance().setType(2);
        }
        WeatherParser.getInstance().setCallback(f);
        logUrl("weatherUrl:" + urlString);
        this.weatherUrlId = requestManager.request(urlString, responseListener);
        return this.weatherUrlId;
    }

    public PageInfo getMvPageInfo(String name) {
        return this.mvProgramParser.getList(name);
    }

    /**
     * defendVersion is added as the number 3. Mode 0 marks the channel-list load on
     * liveChannelParser.
     */
    public int requestLiveChannel(DataLoadCallback f) {
        String url = UrlBuilder.build("vod", R.string.live_channelUrl, new UrlBuilder().addNumber("defendVersion", 3));
        logUrl("liveChannelUrl:" + url);
        this.liveChannelParser.setMode(0);
        this.liveChannelParser.setCallback(f);
        this.liveChannelId = requestManager.request(url, this.responseListener);
        return this.liveChannelId;
    }

    /**
     * The path resource is used as a complete URL with no urlPrefix. name is URL-encoded, and up
     * to 50 results are asked for.
     */
    public int requestWeiboSearch(String name, DataLoadCallback f) {
        String uri = stringUrl(R.string.weiboUrl);
        String url = String.format("%s?source=WEIBO_APP_KEY&count=50&q=%s", new Object[]{uri, URLEncoder.encode(name)});
        logUrl("WeiboUrl:" + url);
        WeiboParser.getInstance().setCallback(f);
        this.weiboId = requestManager.request(url, this.responseListener);
        return this.weiboId;
    }

    public PageInfo getProgramListInfo(String code) {
        return ProgramListParser.getInstance().getList(code);
    }

    public AppSetting getAppSettings() {
        return AppSettingParser.getInstance().getSetting();
    }

    public int requestLivePlayProgram(DataLoadCallback f) {
        String url = String.format("%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.live_curplayprogramUrl)});
        logUrl("livePlayProgramUrl:" + url);
        this.livePlayParser.setMode(2);
        this.livePlayParser.setCallback(f);
        this.livePlayProgramId = requestManager.request(url, this.responseListener);
        return this.livePlayProgramId;
    }

    public int requestActorRelevance(String code, DataLoadCallback f) {
        // A cached entry for code answers with 2 and 0.
        if (getActorRelevance(code) != null) {
            f.onResult(2);
            return 0;
        }
        // The name is Base64- and then URL-encoded as in requestSingerProgram, and the path ends
        // in a fixed 40.
        String url = String.format("%s%s/%s/40", new Object[]{urlPrefix("search"), stringUrl(R.string.actorRelevanceUrl), URLEncoder.encode(Base64.encodeToString(code.getBytes(), Base64.NO_WRAP))});
        logUrl("ActorRelevanceUrl:" + url);
        ActorParser.getInstance().setCallback(f);
        this.actorRelevanceId = requestManager.request(url, responseListener);
        return this.actorRelevanceId;
    }

    public RetrievalSite getRetrievalSite(String code) {
        return RetrievalSiteParser.getInstance().getSite(code);
    }

    public ArrayList getMessages() {
        return MessageParser.getInstance().getList();
    }

    public int requestLiveVirtualProgram(DataLoadCallback f) {
        String url = String.format("%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.live_virtualprogramUrl)});
        logUrl("liveVirtualProgramUrl:" + url);
        this.liveVirtualParser.setMode(3);
        this.liveVirtualParser.setCallback(f);
        this.liveVirtualId = requestManager.request(url, this.responseListener);
        return this.liveVirtualId;
    }

    public int requestActorNews(String code, DataLoadCallback f) {
        String url = String.format("%s%s?key=%s&rel=true", new Object[]{urlPrefix("search"), stringUrl(R.string.actorNewsUrl), URLEncoder.encode(Base64.encodeToString(code.getBytes(), Base64.NO_WRAP))});
        logUrl("SpecialActorNewsUrl:" + url);
        // Unlike most parsers here, actorNewsParser is cleared before each request, so news from
        // an earlier actor is not kept.
        this.actorNewsParser.clear();
        this.actorNewsParser.setCallback(f);
        this.actorNewsId = requestManager.request(url, responseListener);
        return this.actorNewsId;
    }

    public ActorRelevance getActorRelevance(String code) {
        return ActorParser.getInstance().getRelevance(code);
    }

    public ArrayList getHomeHistoryList() {
        return this.homeHistoryParser.getHistoryList();
    }

    /**
     * Shares the RelevanceParser singleton with requestPeopleAlsoLike.
     */
    public int requestProgramRelevance(String code, DataLoadCallback f) {
        String url = String.format("%s%s?sid=%s", new Object[]{urlPrefix("rec"), stringUrl(R.string.programRelevanceUrl), code});
        logUrl("ProgramRelevanceUrl:" + url);
        RelevanceParser.getInstance().setCallback(f);
        this.programRelevanceId = requestManager.request(url, responseListener);
        return this.programRelevanceId;
    }

    public ArrayList getHomeHistoryCache() {
        return this.homeHistoryParser.getCachedList();
    }

    /**
     * Runs channelOpRequest locally with type 4. No URL is involved.
     */
    public void requestChineseTranslationCache(DataLoadCallback f) {
        this.channelOpRequest.setCallback(f);
        this.channelOpRequest.setType(4);
        requestManager.execute(this.channelOpRequest);
    }

    /**
     * Checks contains and then indexOf: names [A, B, C] and location C give 2. A missing location
     * gives 0, the same as the first name.
     */
    public void setCityIndex(String location) {
        ArrayList provinceName = AppPreferences.getInstance().getProvinceNames();
        this.cityIndex = 0;
        if (provinceName.contains(location)) {
            this.cityIndex = provinceName.indexOf(location);
        }
    }

    /**
     * The keyword goes into the path unencoded, so callers must pass a keyword that is safe in a
     * path. The path ends in a fixed 100, and searchParser gets type 2.
     */
    public int requestSearchResultByKeyword(String keyword, DataLoadCallback f) {
        String url = String.format("%s%s/%s/100", new Object[]{urlPrefix("search"), stringUrl(R.string.search_resultUrl), keyword});
        logUrl("searchResultUrl:" + url);
        this.searchParser.setCallback(f);
        this.searchParser.setType(2);
        this.searchParser.setKeyword(keyword);
        this.searchResultId = requestManager.request(url, responseListener);
        return this.searchResultId;
    }

    public ArrayList getCachedPrograms() {
        return historyParser.getHistoryList();
    }

    public ArrayList getDayPrograms(String name) {
        return liveProgramParser.getDayPrograms(name);
    }

    /**
     * Runs retrievalRequest locally with type 5.
     */
    public void requestSearchHotKeyCache(DataLoadCallback f) {
        this.retrievalRequest.setCallback(f);
        this.retrievalRequest.setType(5);
        requestManager.execute(this.retrievalRequest);
    }

    public NowProgram getNowProgram(String sid) {
        return livePlayParser.getNowProgram(sid);
    }

    public void requestTranslationRecord(DataLoadCallback f) {
        this.settingsRequest.setCallback(f);
        this.settingsRequest.setType(10);
        requestManager.execute(this.settingsRequest);
    }

    /**
     * key is URL-encoded and appended straight after the path resource.
     */
    public void requestChineseTranslation(String key, DataLoadCallback f) {
        if (this.chineseTransParser == null) {
            this.chineseTransParser = new TranslationParser();
        }
        String url = String.format("%s%s%s", new Object[]{urlPrefix("api"), stringUrl(R.string.chineseTranslation_url), URLEncoder.encode(key)});
        logUrl("ChineseTranslationUrl:" + url);
        this.chineseTransParser.setCallback(f);
        this.chineseTransId = requestManager.request(url, this.responseListener);
    }

    public boolean isHistoryLoaded() {
        return historyParser.isLoaded();
    }

    /**
     * Uses the same endpoint as requestChannelRecommend, but through channelParser with type 1 and
     * with no cache step.
     */
    public int requestLiveRelevance(String key, DataLoadCallback f) {
        String url = String.format("%s%s?code=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.homeRecommendUrl), key});
        logUrl("LiveRelevanceUrl:" + url);
        this.channelParser.setCallback(f);
        this.channelParser.setType(1);
        this.liveRelevanceId = requestManager.request(url, this.responseListener);
        return this.liveRelevanceId;
    }

    public ProgramDetail getDetail() {
        return DetailParser.getInstance().getDetail();
    }

    public ArrayList getCollectItems(String type) {
        return CollectParser.getInstance().getItems(type);
    }

    public void requestLiveChannelCache(DataLoadCallback f) {
        this.settingsRequest.setCallback(f);
        this.settingsRequest.setType(1);
        requestManager.execute(this.settingsRequest);
    }

    /**
     * Always uses the voduc prefix and sets CollectParser mode 2 for a single state check.
     */
    public int requestCollectState(String code, DataLoadCallback f) {
        String collectUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            collectUrl = stringUrl(R.string.collect_stateUrl);
        } else {
            collectUrl = stringUrl(R.string.accountCollect_stateUrl);
        }
        collectUrl = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s", new Object[]{urlPrefix("voduc"), collectUrl, AppPreferences.getInstance().getUserId(), code, AppPreferences.getInstance().getAccountUserId()});
        logUrl("CollectStateUrl:" + collectUrl);
        CollectParser.getInstance().setMode(2);
        CollectParser.getInstance().setCallback(f);
        this.collectId = requestManager.request(collectUrl, this.responseListener);
        return this.collectId;
    }

    public ArrayList getDoubanList() {
        return DoubanParser.getInstance().getList();
    }

    public ArrayList getCollectCardsByGroup(String type) {
        return CollectParser.getInstance().getCardsByGroup(type);
    }

    /**
     * Runs historyRequest locally with type 9. requestDetailCache does the same through
     * kidsRequest with type 2.
     */
    public void requestPlayInfoCache(DataLoadCallback f) {
        this.historyRequest.setCallback(f);
        this.historyRequest.setType(9);
        requestManager.execute(this.historyRequest);
    }

    public ProgramDetail getPlayInfo() {
        return this.playInfoParser.getDetail();
    }

    public ArrayList getCollectSids(String name) {
        return CollectParser.getInstance().getSidsByType(name);
    }

    public void requestDetailCache(DataLoadCallback f) {
        this.kidsRequest.setCallback(f);
        this.kidsRequest.setType(2);
        requestManager.execute(this.kidsRequest);
    }

    /**
     * AppParser takes type 1 and this sid. requestAppRecommend uses type 0 and an empty sid on the
     * same parser.
     */
    public void requestAppDetail(String code, DataLoadCallback f) {
        String url = String.format("%s%s?sid=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.app_detailUrl), code});
        logUrl("AppDetailUrl:" + url);
        AppParser.getInstance().setType(1);
        AppParser.getInstance().setCallback(f);
        AppParser.getInstance().setSid(code);
        this.appDetailId = requestManager.request(url, responseListener);
    }

    public PageInfo getSingerInfo(String sid) {
        return SingerParser.getInstance().getList(sid);
    }

    public ArrayList getHomeRecommends() {
        return HomePageParser.getInstance().getRecommendList();
    }

    /**
     * Runs pmRequest locally with type 3, giving it the context first.
     */
    public void requestMvTopRankRecord(DataLoadCallback callback) {
        this.pmRequest.setCallback(callback);
        this.pmRequest.setContext(this.context);
        this.pmRequest.setType(3);
        requestManager.execute(this.pmRequest);
    }

    /**
     * type is appended to the path and also stored as the time type. The parser is created on
     * first use and given type 0.
     */
    public void requestMvTopRankTime(String type, DataLoadCallback callback) {
        if (this.mvTopRankTimeParser == null) {
            this.mvTopRankTimeParser = new TopRankParser();
        }
        String url = String.format("%s%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.mv_topRankUrl), type});
        logUrl("MVTopRankTimeUrl:" + url);
        this.mvTopRankTimeParser.setType(0);
        this.mvTopRankTimeParser.setTimeType(type);
        this.mvTopRankTimeParser.setCallback(callback);
        this.mvTopRankTimeId = requestManager.request(url, this.responseListener);
    }

    public int requestThemeSkin(DataLoadCallback f) {
        String url = UrlBuilder.build("vod", R.string.themeSkinUrl, new UrlBuilder().add("version", DeviceUtil.getVersionName(context)).add("series", DeviceUtil.getSeries(context)).add("promotionChannel", DeviceUtil.getPromotionChannel(context)));
        logUrl("ThemeSkinUrl:" + url);
        ThemeSkinParser.getInstance().setCallback(f);
        this.themeSkinId = requestManager.request(url, responseListener);
        return this.themeSkinId;
    }

    /**
     * Returns the first home-recommend entry of type 0, or null if there is none. getLiveNotice
     * does the same for type 5 and returns that entry's value.
     */
    public RecommendItem getCurrentKey() {
        Iterator keySet = getHomeRecommends().iterator();
        while (keySet.hasNext()) {
            RecommendItem item = (RecommendItem) keySet.next();
            if (item.type == 0) {
                return item;
            }
        }
        return null;
    }

    public PageInfo getMvSubjectInfo(String key) {
        return MVSubjectParser.getInstance().getPageInfo(key);
    }

    /**
     * query is used as the complete URL with no prefix. The parser is created on first use and
     * given type 6.
     */
    public void requestXunfeiSearch(String query, DataLoadCallback f) {
        if (this.xunfeiParser == null) {
            this.xunfeiParser = new SearchParser();
        }
        logUrl("XunfeiSearchUrl:" + query);
        this.xunfeiParser.setCallback(f);
        this.xunfeiParser.setType(6);
        this.xunfeiSearchId = requestManager.request(query, responseListener);
    }

    public int getHomeCount() {
        return HomePageParser.getInstance().getCount();
    }

    public int requestHostTest(String host, DataLoadCallback f) {
        String searchStr = "http://" + host + "/monitor/";
        logUrl("HostTest:" + searchStr);
        HostTestParser.getInstance().setCallback(f);
        this.hostTestId = requestManager.request(searchStr, responseListener);
        return this.hostTestId;
    }

    public ArrayList getKidsList(String name) {
        return pmRequest.getItemsByName(name);
    }

    /**
     * Reuses the subject path with the literal code app, followed by &promotionChannel. The
     * resource therefore has to end where requestSubject also appends its code.
     */
    public void requestAppRecommend(DataLoadCallback f) {
        String url = String.format("%s%sapp&promotionChannel=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.subjectUrl), DeviceUtil.getPromotionChannel(context)});
        logUrl("AppRecommendUrl:" + url);
        AppParser.getInstance().setType(0);
        AppParser.getInstance().setCallback(f);
        AppParser.getInstance().setSid("");
        this.appRecommendId = requestManager.request(url, responseListener);
    }

    public int requestSourceOptimization(DataLoadCallback f) {
        if (requestChannelCache("sourceOptimizationList", f) == 0) {
            return 0;
        }
        String url = String.format("%s%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.source_optimization)});
        SourceOptimizationParser.getInstance().setType(0);
        SourceOptimizationParser.getInstance().setCallback(f);
        this.sourceOptimizationId = requestManager.request(url, responseListener);
        return this.sourceOptimizationId;
    }

    public String getLiveNotice() {
        Iterator it = getHomeRecommends().iterator();
        while (it.hasNext()) {
            RecommendItem item = (RecommendItem) it.next();
            if (item.type == 5) {
                return item.value;
            }
        }
        return null;
    }

    public ArrayList getKidsByName(String name) {
        return pmRequest.getItemsByName(name);
    }

    /**
     * AccountParser takes type 1 for this lookup. requestTargetAccountInfo uses type 3 on a
     * different passport path.
     */
    public void requestLoginAccountInfo(String moretvId, DataLoadCallback callback) {
        String bindUrl = String.format("%s/loopOldVersionAccount?type=%s&connectid=%s", new Object[]{urlPrefix("passport"), "tv", moretvId});
        StatsReporter.logDebug("accountlog", "ParserHelper  requestLoginAccountInfo  url:" + bindUrl);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(1);
        this.bindQrId = requestManager.request(bindUrl, this.responseListener);
    }

    /**
     * The format adds &version straight after the path, so the kid_wanan resource must already
     * contain a ?.
     */
    public int requestKidsWanan(DataLoadCallback callback) {
        String url = String.format("%s%s&version=%s", new Object[]{urlPrefix("vod"), stringUrl(R.string.kid_wanan), DeviceUtil.getVersionName(AppContext.getContext())});
        KidsWananParser.getInstance().setCallback(callback);
        this.kidsWanId = requestManager.request(url, this.responseListener);
        return this.kidsWanId;
    }

    public ChannelRecommend getChannelRecommend() {
        return ChannelRecommendParser.getInstance().getRecommend();
    }

    public LocalRecord getKidsCache(String name) {
        return this.pmRequest.getRecord(name);
    }

    public void requestTargetAccountInfo(String moretvId, DataLoadCallback callback) {
        String bindUrl = String.format("%s/userInfo/getUserInfoByMoretvid?type=%s&moretvid=%s", new Object[]{urlPrefix("passport"), "tv", moretvId});
        StatsReporter.logDebug("accountlog", "ParserHelper  requestTargetAccountInfo  url:" + bindUrl);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(3);
        this.bindQrId = requestManager.request(bindUrl, this.responseListener);
    }

    /**
     * Fetches kids messages for this user and token. getKidsMessages reads them from
     * KidsMessageParser.
     */
    public int requestKidsMessage(DataLoadCallback f) {
        String url = String.format("%s%s?userType=tv&uid=%s&token=%s", new Object[]{urlPrefix("ms"), stringUrl(R.string.kid_plane_message), AppPreferences.getInstance().getUserId(), AppPreferences.getInstance().getAccountUserId()});
        logUrl("KidsMessageUrl:" + url);
        KidsMessageParser.getInstance().setCallback(f);
        this.kidsMessageId = requestManager.request(url, responseListener);
        return this.kidsMessageId;
    }

    /**
     * Maps a channel-cache key back to the parser that reads it. The first five keys must match
     * exactly. The rest only need to appear inside the key, so keys with suffixes such as
     * programList_movie_hot_2 or guessyoulike_tv_u1 still match. Unknown keys give null.
     */
    @Override
    public BaseParser getParser(String code) {
        BaseParser parser = null;
        if (code.equals("homeRecommend")) {
            parser = HomePageParser.getInstance();
        } else if (code.equals("homeLive")) {
            parser = ChannelRecommendParser.getInstance();
        } else if (code.equals("homehistory")) {
            parser = this.homeHistoryParser;
            // homehistory also switches the parser to mode 3, the mode requestHomeHistory uses.
            this.homeHistoryParser.setMode(3);
        } else if (code.equals("homeOtherWatch")) {
            parser = this.otherViewParser;
        } else if (code.equals("listSite")) {
            parser = SiteParser.getInstance();
        } else if (code.contains("programList")) {
            parser = ProgramListParser.getInstance();
        } else if (code.contains("retrievalSite")) {
            parser = RetrievalSiteParser.getInstance();
        } else if (code.contains("liveChannel")) {
            parser = this.liveChannelParser;
        } else if (code.contains("sourceOptimizationList")) {
            parser = SourceOptimizationParser.getInstance();
        } else if (code.contains("guessyoulike")) {
            parser = GuessYouLikeParser.getInstance();
        }
        return parser;
    }

    public RecommendItem getOtherViewCache() {
        return this.otherViewParser.getItem();
    }

    /**
     * info is URL-encoded into a temporary save on the passport host, with AccountParser type 6.
     */
    public void requestCatchData(String info, DataLoadCallback callback) {
        String url = String.format("%s/case/saveTemp?info=%s", new Object[]{urlPrefix("passport"), URLEncoder.encode(info)});
        StatsReporter.logDebug("accountlog", "requestCatchData   info:" + info);
        StatsReporter.logDebug("accountlog", "requestCatchData   url:" + url);
        AccountParser.getInstance().setCallback(callback);
        AccountParser.getInstance().setType(6);
        this.bindQrId = requestManager.request(url, this.responseListener);
    }

    /**
     * Fetches the network test data on the u host. getNetSpeedResult reads it from NetSpeedParser.
     */
    public int requestNetSpeed(DataLoadCallback f) {
        String url = String.format("%s%s", new Object[]{urlPrefix("u"), stringUrl(R.string.optimizationToolsUrl)});
        logUrl("NetSpeedUrl:" + url);
        NetSpeedParser.getInstance().setCallback(f);
        this.netSpeedId = requestManager.request(url, responseListener);
        return this.netSpeedId;
    }

    /**
     * Deletes one history entry with type=0 and the sid. It returns -1 without sending when the
     * user is not logged in and syncable.
     */
    public int requestHistoryDelete(String sid, DataLoadCallback f) {
        if (!AppPreferences.getInstance().isLoggedInAndSyncable()) {
            StatsReporter.logDebug("accountlog", "opt not syn!");
            return -1;
        }
        String historyDeleteUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            historyDeleteUrl = stringUrl(R.string.historyDeleteUrl);
        } else {
            historyDeleteUrl = stringUrl(R.string.accountHistory_deleteUrl);
        }
        historyDeleteUrl = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s&type=0", new Object[]{getAccountPrefix(), historyDeleteUrl, AppPreferences.getInstance().getUserId(), sid, AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt historyDelete  url:" + historyDeleteUrl);
        return sendHistoryDelete(historyDeleteUrl, f);
    }

    public OtherViewInfo getOtherViewInfo() {
        return this.otherViewParser.getInfo();
    }

    public AppDetail getAppDetail(String title) {
        return AppParser.getInstance().getDetail();
    }

    /**
     * WatchMapParser takes type 0 here and type 1 in requestPeopleAroundHereWatch. Both write
     * watchMapId.
     */
    public int requestWatchMap(DataLoadCallback f) {
        String url = String.format("%s%s", new Object[]{urlPrefix("rec"), stringUrl(R.string.videosOnMapUrl)});
        logUrl("WatchMapParser:" + url);
        WatchMapParser.getInstance().setCallback(f);
        WatchMapParser.getInstance().setType(0);
        this.watchMapId = requestManager.request(url, responseListener);
        return this.watchMapId;
    }

    public int requestCollectDeleteAll(String type, DataLoadCallback f) {
        if (!AppPreferences.getInstance().isLoggedInAndSyncable()) {
            StatsReporter.logDebug("accountlog", "opt not syn!");
            return -1;
        }
        ArrayList data = getCollectSids(type);
        // Also returns -1 when type has no collected sids, since a null or empty list leaves
        // nothing to delete.
        if (data == null || data.isEmpty()) {
            return -1;
        }
        // comma separated list of all sids
        StringBuilder sId = new StringBuilder((String) data.get(0));
        // Joins the sids with commas: [a, b, c] becomes a,b,c, and a single sid is sent alone.
        for (int i = 1; i < data.size(); i++) {
            sId.append(",").append((String) data.get(i));
        }
        String collectDeleteUrl;
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLoginAccountUid())) {
            collectDeleteUrl = stringUrl(R.string.collect_deleteUrl);
        } else {
            collectDeleteUrl = stringUrl(R.string.accountCollect_program_deleteUrl);
        }
        // The joined list is sent unencoded through the same delete path as a single program
        // removal.
        collectDeleteUrl = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s", new Object[]{getAccountPrefix(), collectDeleteUrl, AppPreferences.getInstance().getUserId(), sId.toString(), AppPreferences.getInstance().getAccountUserId()});
        StatsReporter.logDebug("accountlog", "opt CollectDelAll  url:" + collectDeleteUrl);
        CollectParser.getInstance().setMode(1);
        CollectParser.getInstance().setCallback(f);
        this.collectId = requestManager.request(collectDeleteUrl, this.responseListener);
        return this.collectId;
    }

    public String getServerTime() {
        return TimeSyncParser.getInstance().getResult();
    }

    public ArrayList getMvGroups(String code) {
        if (this.mvTopRankTimeParser != null) {
            return this.mvTopRankTimeParser.getGroups(code);
        }
        return null;
    }

    public int requestPeopleAroundHereWatch(DataLoadCallback f) {
        String pString = AppPreferences.getInstance().getCityCode();
        String p = "10102";
        try {
            // substring throws for a city code shorter than 5 characters, which leaves p at its
            // starting value. A code of 1234567 gives 12345.
            p = pString.substring(0, 5);
        } catch (Exception e) {
        }
        // province code padded to a full region code
        p = p + "000000";
        // That code is then sent as province 12345000000.
        String url = String.format("%s%s?province=%s", new Object[]{urlPrefix("rec"), stringUrl(R.string.peopleAroundHereWatchUrl), p});
        logUrl("WatchMapParser:" + url);
        WatchMapParser.getInstance().setCallback(f);
        WatchMapParser.getInstance().setType(1);
        this.watchMapId = requestManager.request(url, responseListener);
        return this.watchMapId;
    }

    /**
     * Follows the same login check as requestAccountComment: a null or blank uid reports 1 and
     * returns -1 without sending.
     */
    public int requestAccountTags(String sid, DataLoadCallback f) {
        String uid = AppPreferences.getInstance().getLoginAccountUid();
        if (uid == null || uid.trim().length() == 0) {
            f.onResult(1);
            return -1;
        }
        String url = String.format("%s%s?userType=tv&uid=%s&sid=%s&token=%s", new Object[]{urlPrefix("accountuc"), stringUrl(R.string.getAccountTag), uid, sid, AppPreferences.getInstance().getAccountUserId()});
        logUrl("AccountTagsUrl:" + url);
        AccountTagParser.getInstance().setCallback(f);
        this.accountTagId = requestManager.request(url, responseListener);
        return this.accountTagId;
    }

    /**
     * The QR encodes the index page on the mobile host, with contentType as the whole query
     * string.
     */
    public Bitmap createQrBitmapFromMobile(String contentType) throws com.google.zxing.WriterException {
        return createQrBitmap(urlPrefix("mobile") + "/index.html?" + contentType);
    }

    public String getProgramListTitle() {
        return ProgramListParser.getInstance().getTitle();
    }

    /** The code of the last program list requested. */
    public String getCurrentCode() {
        return this.currentCode;
    }

    /** The short videos related to the one last asked for (requestPlayRelevance). */
    public ArrayList getShortVideoList() {
        return PlayRelevanceParser.getInstance().getList();
    }

    public ArrayList getMvCollectList() {
        return this.mvCollectList;
    }

    public ArrayList getProgramCollectList() {
        return this.programCollectList;
    }

    /** Reads the stored short-video favourites, then tells f. */
    public void loadMvCollectList(DataLoadCallback f) {
        // The list is replaced from preferences on each call, so getMvCollectList returns whatever
        // was stored at the last load.
        this.mvCollectList = AppPreferences.getInstance().getMediaRecords("mv");
        if (f != null) {
            f.onResult(2);
        }
    }

    /** Reads the stored program favourites (event 8 opera, 7 the others), then tells f. */
    public void loadProgramCollectList(DataLoadCallback f, int eventType) {
        logUrl("loadProgramCollectList event:" + eventType);
        this.programCollectList = AppPreferences.getInstance().getMediaRecords("media");
        if (f != null) {
            f.onResult(2);
        }
    }

    /** The favourites list keeps its last played item for its return. */
    public void markMvPlayed(String sid) {
        AppPreferences.getInstance().putExtra("short_collect_list", sid);
    }

    /** Keeps the play in the play records and sends it to the cloud. */
    public void addPlayRecord(PlayRecord record) {
        // record.id, not record.sid, becomes the history sid. dateTime, code and browseEpisode are
        // not set here.
        HistoryRecord history = new HistoryRecord();
        history.sid = record.id;
        history.episode = record.episode;
        history.episodeSid = record.episodeSid;
        history.second = record.playSecond;
        history.totalSecond = record.totalSecond;
        history.playOver = record.playOver;
        AppPreferences.getInstance().saveRecordAndSync(0, history, true);
    }
}
