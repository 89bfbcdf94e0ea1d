/*
 * Keeps app settings in the private "appInfo" SharedPreferences and is the single entry point that
 * forwards most data operations to LocalDataStore, DownloadManager, CloudSyncManager, ApiRequester
 * and SubscribeManager. init(Context) must run first: until then prefs and context are null, so
 * getters that check prefs return their fallback values and setters that check it do nothing. A
 * few values are cached in fields (area code, ISP, audio flag, source list, crash record, theme
 * drawable) and reloaded from prefs when needed. Methods ending in "AndSync" change local data
 * and, when asked, also start a cloud request whose callback is bound to this instance; the
 * history variants first require a logged-in account. Crash records, the live play record and the
 * domain list are stored as delimited strings and parsed back here.
 */
package com.quadarix.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.data.BatchItem;
import com.quadarix.data.ChannelEntry;
import com.quadarix.model.ChannelInfo;
import com.quadarix.data.DomainEntry;
import com.quadarix.data.DownloadManager;
import com.quadarix.model.HistoryRecord;
import com.quadarix.model.LivePlayRecord;
import com.quadarix.data.LocalConfig;
import com.quadarix.model.PlayCrashRecord;
import com.quadarix.model.ProgramItem;
import com.quadarix.data.SubtitleSetting;
import com.quadarix.helper.subscribe.SubscribeManager;
import com.quadarix.kids.KidsAlarmManager;
import com.quadarix.account.AccountInfo;
import com.quadarix.common.HistoryItem;
import com.quadarix.core.MediaItem;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.util.AppStartHelper;
import com.quadarix.util.CollectTypeRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPreferences {
	/**
	 * Shared instance, created on the first getInstance call and kept for the life of the process.
	 */
	private static AppPreferences instance = null;
	/**
	 * Cached copy of the "keyAudio" preference; isAudioEnabled refreshes it from prefs whenever
	 * the key exists, so it only matters while the key is absent or prefs is null.
	 */
	private boolean audioEnabled;
	/**
	 * 0 until loadAudioFlagOnce runs, then 1, so that method reads the audio flag at most once per
	 * instance.
	 */
	private int initialized;
	/**
	 * Reused by parseSourceList, which clears and refills it on each call, so a list returned
	 * earlier changes after the next getSourceList or setSourceList.
	 */
	private ArrayList sourceList;
	private ArrayList extraList;
	/**
	 * The "appInfo" preferences opened by init; null before init, which is why nearly every
	 * accessor checks it first.
	 */
	private SharedPreferences prefs;
	/**
	 * Context handed to init and passed to every LocalDataStore and DownloadManager lookup;
	 * clearContext sets it back to null.
	 */
	private Context context;
	/**
	 * Page index kept in memory only; setPageIndex writes it and it is never persisted.
	 */
	private int currentIndex;
	/**
	 * Lazy cache of the "netWorkISP" preference; an empty string means not loaded yet, so the
	 * getter rereads prefs while it stays empty.
	 */
	private String netWorkIsp;
	/**
	 * Lazy cache of the "areaCode" preference, loaded the same way as netWorkIsp.
	 */
	private String areaCode;
	/**
	 * Maps a service name to a host; filled by initDomainMap, changed in memory by putDomain, and
	 * read by getDomain and getDomainUrl.
	 */
	private Map domainMap;
	/**
	 * Holds at most one drawable: getThemeDrawable clears it before each insert, so switching
	 * theme path or background type forces a reload.
	 */
	private Map drawableCache;
	/**
	 * One object reused by getCrashRecord; each successful call overwrites its fields and returns
	 * the same instance.
	 */
	private PlayCrashRecord crashRecord;
	/**
	 * Memory-only values keyed by collect type, filled by putExtra for accepted keys and read by
	 * getExtraInfo.
	 */
	private Map extraInfo;
	/**
	 * The methods below use the same key strings as literals rather than these fields, so editing
	 * one of these fields alone changes no stored key.
	 */
	public final String guessYouLikeOrderKey;
	public final String blackListKey;
	public final String updateGuideVersionKey;
	public final String baiduCloudSwitchKey;
	public final String baiduCloudImageUrlKey;

	/**
	 * Runs inside getInstance before anyone can call init, so prefs and context are still null
	 * when it finishes.
	 */
	public AppPreferences() {
		this.audioEnabled = false;
		this.initialized = 0;
		this.sourceList = null;
		this.extraList = null;
		this.prefs = null;
		this.context = null;
		this.currentIndex = 0;
		this.netWorkIsp = "";
		this.areaCode = "";
		this.domainMap = new HashMap();
		this.drawableCache = new HashMap();
		this.crashRecord = null;
		this.guessYouLikeOrderKey = "key_guessyoulike_order";
		this.blackListKey = "key_black_list";
		this.updateGuideVersionKey = "key_update_guide_version";
		this.baiduCloudSwitchKey = "key_baiducloud_switch";
		this.baiduCloudImageUrlKey = "key_baiducloud_image_url";
		this.extraInfo = new HashMap();
		// prefs was set to null just above, so this call only marks initialized and leaves
		// audioEnabled false; the stored flag is picked up later by isAudioEnabled.
		this.loadAudioFlagOnce();
	}

	/**
	 * The lock covers creation only; no other method here is synchronized, so callers on several
	 * threads share the instance without locking.
	 */
	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}

		return instance;
	}

	/**
	 * Splits on commas and keeps the order; String.split keeps empty middle pieces but drops
	 * trailing empty ones, so "a,,b" gives three entries and "a,b," gives two. An empty string
	 * gives a single empty entry.
	 */
	private void parseSourceList(String source) {
		String[] parts = source.split(",");
		if (this.sourceList == null) {
			this.sourceList = new ArrayList();
		}

		this.sourceList.clear();
		for (int index = 0; index < parts.length; index++) {
			this.sourceList.add(parts[index]);
		}
	}

	/**
	 * Reads "keyAudio" only when prefs exists and the key is present; otherwise audioEnabled keeps
	 * its current value.
	 */
	private void loadAudioFlagOnce() {
		if (this.initialized == 0) {
			this.initialized = 1;
			if ((this.prefs != null) && (this.prefs.contains("keyAudio"))) {
				this.audioEnabled = this.prefs.getBoolean("keyAudio", false);
			}
		}
	}

	public void addAlarmEntry(HistoryItem entry) {
		LocalDataStore.getInstance(this.context).addAlarmEntry(entry);
	}

	public void clearAppEnter() {
		if (this.prefs != null) {
			// Writes false rather than removing the key, so isAppEnter reports false from then on;
			// commit() writes synchronously.
			this.prefs.edit().putBoolean("appEnter", false).commit();
		}
	}

	public void clearCategorySetting() {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("category_setting", false).commit();
		}
	}

	public void clearContext() {
		this.context = null;
	}

	/**
	 * Stores an empty string instead of removing the key; getCrashRecord treats an empty value as
	 * no record.
	 */
	public void clearCrashRecord() {
		if (this.prefs != null) {
			this.prefs.edit().putString("play_crashRecord", "").commit();
		}
	}

	/**
	 * updateFavoriteRecord is called with 1 on save, 0 on remove and 2 with a null item here for
	 * the whole set; the remote delete is sent before the local change and without the login check
	 * used by the history methods.
	 */
	public void clearFavoriteRecords(boolean sync) {
		if (sync) {
			ApiRequester.getInstance().deleteAllKidsMusicCollect();
		}

		LocalDataStore.getInstance(this.context).updateFavoriteRecord(2, (ProgramItem) null);
	}

	public void clearLiveRecordsAndSync(boolean sync) {
		if (sync) {
			// Clear-all calls pass an empty sid and true, while single-item removals pass the sid
			// and false; the request is sent before the local clear below and the callback
			// receives this instance.
			CloudSyncManager.getInstance().removeCollect("", "live", "live", true, new LiveClearCallback(this));
		}

		LocalDataStore.getInstance(this.getContext()).clearLiveRecords();
	}

	public void clearLocal(String key) {
		LocalDataStore.getInstance(this.context).removeLocal(key);
	}

	public void clearLocalHistory() {
		LocalDataStore.getInstance(this.context).clearLocalHistory();
	}

	/**
	 * With sync the cloud delete runs only for a logged-in user; otherwise it just logs, and the
	 * local records are cleared in either case.
	 */
	public void clearLocalRecords(boolean sync) {
		if (sync) {
			if (!(AppPreferences.getInstance().isLoggedInAndSyncable())) {
				StatsReporter.logDebug("accountlog", "opt not syn!");
			}
			else {
				// An empty sid with 1 is the clear-all form; removeRecordAndSync sends one sid
				// with 0.
				CloudSyncManager.getInstance().deleteHistory("", 1, new ClearRecordsSyncCallback(this));
			}
		}

		LocalDataStore.getInstance(this.context).clearRecords();
	}

	public void clearMvRecordsAndSync(boolean sync) {
		// Here the local change comes first and the remote removal second, the reverse of
		// clearLiveRecordsAndSync.
		LocalDataStore.getInstance(this.context).updateMvRecord(2, null);
		if (sync) {
			CloudSyncManager.getInstance().removeCollect("", "mv", "sv", true, new MvClearCallback(this));
		}
	}

	public void clearPending() {
		LocalDataStore.getInstance(this.context).clearPending();
	}

	public void clearRecords() {
		LocalDataStore.getInstance(this.context).clearRecords();
	}

	public void clearSportsRecordsAndSync(boolean sync) {
		LocalDataStore.getInstance(this.context).updateSportsRecord(2, (ProgramItem) null);
		if (sync) {
			CloudSyncManager.getInstance().removeCollect("", "sports", "sv", true, new SportsClearCallback(this));
		}
	}

	/**
	 * Removing the key makes getTheme return "" and getThemeDrawable fall back to the bundled
	 * backgrounds.
	 */
	public void clearTheme() {
		if ((this.prefs != null) && (this.prefs.contains("theme"))) {
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.remove("theme");
			editor.commit();
		}
	}

	public boolean containsLocal(String key) {
		return LocalDataStore.getInstance(this.context).containsLocal(key);
	}

	public ArrayList getMediaRecords(String key) {
		return LocalDataStore.getInstance(this.context).getMediaRecords(key);
	}

	public boolean containsMediaRecord(String key, ProgramItem item) {
		return LocalDataStore.getInstance(this.context).containsMediaRecord(key, item);
	}

	public boolean containsRecord(HistoryRecord record) {
		return LocalDataStore.getInstance(this.context).containsRecord(record);
	}

	public void deleteCrashRecord(PlayCrashRecord record) {
		LocalDataStore.getInstance(this.context).deleteCrashRecord(record);
	}

	public void deleteEntry(HistoryItem entry) {
		LocalDataStore.getInstance(this.context).removeAlarmEntry(entry);
	}

	public void updateFavoriteItem(AccountInfo item) {
		LocalDataStore.getInstance(this.context).saveFavoriteItem(item);
	}

	public void deleteHistoryItem(HistoryItem item) {
		LocalDataStore.getInstance(this.context).deleteHistoryItem(item);
	}

	public void cancelDownload(String key) {
		DownloadManager.getInstance(this.context).cancelDownload(key);
	}

	/**
	 * Returns "" before init or when no token was stored by setAccessToken.
	 */
	public String getAccessToken() {
		String token = "";
		if (this.prefs != null) {
			token = this.prefs.getString("access_token", "");
		}

		return token;
	}

	/**
	 * Prefers the token of the current AccountManager account; with no account or an empty token
	 * it falls back to the stored "userToken" preference, which may itself be "".
	 */
	public String getAccountUserId() {
		AccountInfo info = AccountManager.getInstance().getAccountInfo();
		String userId = (info == null) || (TextUtils.isEmpty(info.token)) ? this.getUserToken() : info.token;

		return userId;
	}

	/**
	 * The stored key is "addon_" plus the name, so name "x" reads "addon_x"; setAddon writes the
	 * same key.
	 */
	public String getAddon(String name) {
		String value = this.prefs == null ? "" : this.prefs.getString("addon_" + name, "");

		return value;
	}

	public int getAppLastCancelTimes() {
		// 0 when the key was never written; otherwise the value saved by setAppLastCancelTimes.
		if ((this.prefs == null) || (this.prefs.contains("app_lastcancelTimes") == false)) {
			return 0;
		}

		return this.prefs.getInt("app_lastcancelTimes", 0);
	}

	/**
	 * An empty stored value leaves the cache empty, so every call rereads prefs until a non-empty
	 * code is saved.
	 */
	public String getAreaCode() {
		if (this.areaCode.length() == 0) {
			this.areaCode = this.getStringPref("areaCode");
		}

		return this.areaCode;
	}

	/**
	 * Reads the comma-separated list, seeding it with defaultBlackList when nothing is stored, and
	 * returns a new list each call.
	 */
	public ArrayList getBlackList() {
		String blackList = "";
		if (this.prefs != null) {
			blackList = this.prefs.getString("key_black_list", "");
		}

		// The default is written back so later calls read it from prefs; before init setBlackList
		// is a no-op and the default is recomputed on every call.
		if (TextUtils.isEmpty(blackList)) {
			blackList = this.defaultBlackList();
			this.setBlackList(blackList);
		}

		ArrayList result = new ArrayList();
		// The no_black_list resource string acts as a marker for an empty list; any other value is
		// split on commas, so "a,b" gives two entries.
		if (!(blackList.equalsIgnoreCase(AppContext.getString(R.string.no_black_list)))) {
			String[] parts = blackList.split(",");
			int index;
			for (index = 0; index < parts.length; index++) {
				result.add(parts[index]);
			}
		}

		return result;
	}

	public String getCityCode() {
		// "" before init or when setCityCode was never called.
		String cityCode = this.prefs == null || (this.prefs.contains("cityCode") == false) ? "" : this.prefs.getString("cityCode", "");

		return cityCode;
	}

	/**
	 * Decodes the twelve comma-separated fields written by savePlayCrashRecord; returns null when
	 * the key is missing, empty or has another field count.
	 */
	public PlayCrashRecord getCrashRecord() {
		if ((this.prefs == null) || (this.prefs.contains("play_crashRecord") == false)) {
			return null;
		}

		String value = this.prefs.getString("play_crashRecord", "");
		if (value.length() <= 0) {
			return null;
		}

		// The record object is created once and then reused, so every caller holds the same
		// instance and a later call overwrites fields an earlier caller still reads.
		if (this.crashRecord == null) {
			this.crashRecord = new PlayCrashRecord();
		}

		String[] parts = value.split(",");
		// A text field containing a comma changes the field count, and the record is then reported
		// as absent; the numeric fields go through Integer.parseInt, which throws
		// NumberFormatException on non-numeric text.
		if (parts.length == 12) {
			this.crashRecord.sid = parts[0];
			this.crashRecord.title = parts[1];
			this.crashRecord.episodeIndex = Integer.parseInt(parts[2]);
			this.crashRecord.playPosition = Integer.parseInt(parts[3]);
			this.crashRecord.duration = Integer.parseInt(parts[4]);
			this.crashRecord.contentType = parts[5];
			this.crashRecord.videoSid = parts[6];
			this.crashRecord.sourceName = parts[7];
			this.crashRecord.definition = Integer.parseInt(parts[8]);
			this.crashRecord.playUrl = parts[9];
			this.crashRecord.linkValue = parts[10];
			this.crashRecord.playerType = Integer.parseInt(parts[11]);

			return this.crashRecord;
		}

		return null;
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public int getDanmuSwitch() {
		int value = this.prefs == null ? 0 : this.prefs.getInt("danmu_switch", 0);

		return value;
	}

	public int getDefaultRecommend() {
		// Returns 0 while the key is missing; once setDefaultRecommend has written it, the stored
		// value is returned as is.
		if ((this.prefs == null) || (this.prefs.contains("defalutRecommend") == false)) {
			return 0;
		}

		return this.prefs.getInt("defalutRecommend", 1);
	}

	/**
	 * Unknown names give "" rather than null.
	 */
	public String getDomain(String key) {
		return this.domainMap.containsKey(key) ? (String) this.domainMap.get(key)
			: "";
	}

	public Map getDomainMap() {
		return this.domainMap;
	}

	public String getDomainUrl(String key) {
		return this.domainMap.containsKey(key) ? "http://"
			+ (String) this.domainMap.get(key) : "";
	}

	public ArrayList getDownloadList(String key) {
		return DownloadManager.getInstance(this.context).getDownloadList(key);
	}

	public String getDownloadPath(String key) {
		return DownloadManager.getInstance(this.context).getDownloadPath(key);
	}

	public int getDownloadProgress(String key) {
		return DownloadManager.getInstance(this.context).getDownloadProgress(key);
	}

	public String getDownloadRoot() {
		return DownloadManager.getInstance(this.context).getDownloadRoot();
	}

	public int getDownloadStatusKids() {
		// 0 when unset; setDownloadStatusKids writes the value, and the sport and worldcup
		// variants below use their own keys the same way.
		int status = this.prefs == null ? 0 : this.prefs.getInt("downLoadStatusKids", 0);

		return status;
	}

	public int getDownloadStatusSport() {
		int status = this.prefs == null ? 0 : this.prefs.getInt("downLoadStatusSport", 0);

		return status;
	}

	public int getDownloadStatusWorldcup() {
		int status = this.prefs == null ? 0 : this.prefs.getInt("downLoadStatusWorldcup", 0);

		return status;
	}

	public ArrayList getDownloadTasks() {
		return DownloadManager.getInstance(this.context).getDownloadTasks();
	}

	public DomainEntry getEntryByName(String name) {
		return LocalDataStore.getInstance(this.context).getEntryByName(name);
	}

	public String getEnterDetailDate() {
		String date = this.prefs == null || (this.prefs.contains("enterDetailDate") == false) ? "" : this.prefs.getString("enterDetailDate", "");

		return date;
	}

	public String getEnterHistoryTime() {
		String time = this.prefs == null ? "" : this.prefs.getString("enter_history_time", "");

		return time;
	}

	/**
	 * A key putExtra never accepted gives null from the map, not ""; the "" branch applies only
	 * when the map itself is null.
	 */
	public String getExtraInfo(String key) {
		return this.extraInfo == null ? "" : (String) this.extraInfo.get(key);
	}

	public AccountInfo getFavoriteItem(String key) {
		return LocalDataStore.getInstance(this.context).getFavoriteItem(key);
	}

	public ArrayList getFinishedList(String key) {
		return DownloadManager.getInstance(this.context).getFinishedList(key);
	}

	public ArrayList getHistoryList() {
		return LocalDataStore.getInstance(this.context).getHistoryList();
	}

	/**
	 * 0 both before init and when the key is missing, so a stored 0 cannot be told apart from
	 * absence.
	 */
	public int getIntPref(String key) {
		if (this.prefs == null) {
			return 0;
		}

		return this.prefs.getInt(key, 0);
	}

	public String getKeyHomeAccess() {
		String value = this.prefs == null ? "" : this.prefs.getString("key_home_access", "");

		return value;
	}

	public int getKeySportType() {
		// Falls back to 1, not 0, when prefs is null or the key is unset.
		int value = this.prefs == null ? 1 : this.prefs.getInt("key_sport_type", 1);

		return value;
	}

	/**
	 * The three alarm getters return -1 when unset so callers can tell "no choice yet" from a
	 * stored 0.
	 */
	public int getKidsAlarmClockSelectCustomTime() {
		return (this.prefs != null) && (this.prefs.contains("kids_alarm_clock_select_custom_time")) ? this.prefs.getInt("kids_alarm_clock_select_custom_time",
			-1)
			: -1;
	}

	public int getKidsAlarmClockSelectTime() {
		return (this.prefs != null) && (this.prefs.contains("kids_alarm_clock_select_time")) ? this.prefs.getInt("kids_alarm_clock_select_time",
			-1)
			: -1;
	}

	public int getKidsAlarmSelectIndex() {
		return (this.prefs != null) && (this.prefs.contains("kids_alarm_clock_select_index")) ? this.prefs.getInt("kids_alarm_clock_select_index",
			-1)
			: -1;
	}

	/**
	 * Unlike the alarm getters, an unset channel index reads as 0.
	 */
	public int getKidsChannelIndex() {
		return (this.prefs != null) && (this.prefs.contains("kids_channel_index")) ? this.prefs.getInt("kids_channel_index", 0)
			: 0;
	}

	public String getLastSubtitlePath() {
		return this.prefs == null ? "" : this.prefs.getString("last_subtitle_path",
			"");
	}

	/**
	 * Starts from the city code with its first three characters dropped when it is longer than
	 * three, so a seven-character code keeps its last four; a code of three or fewer characters is
	 * kept whole.
	 */
	public String getLiveChannelCityCode() {
		String cityCode = this.getCityCode();
		if ((cityCode != null) && (cityCode.length() > 3)) {
			cityCode = cityCode.substring(3);
		}

		// A saved live channel city code replaces the derived value, even when it was saved as "".
		if ((this.prefs != null) && (this.prefs.contains("liveChannelCityCode"))) {
			cityCode = this.prefs.getString("liveChannelCityCode", cityCode);
		}

		return cityCode;
	}

	public int getLiveChannelRemindCount() {
		// -1 marks "never set", separate from a stored count of 0.
		if ((this.prefs == null) || (this.prefs.contains("liveChannelRemindCount") == false)) {
			return -1;
		}

		return this.prefs.getInt("liveChannelRemindCount", -1);
	}

	public int getLiveHideTimes() {
		// 0 when prefs is null or the key is unset.
		int times = !((this.prefs == null) || (this.prefs.contains("live_hideTimes") == false)) ? this.prefs.getInt("live_hideTimes", 0) : 0;

		return times;
	}

	// Stored as "sid;sourceIndex;groupIndex;channelIndex[;shiftIndex]"; the last field is optional.
	public LivePlayRecord getLivePlayRecord() {
		LivePlayRecord record = new LivePlayRecord();
		// No stored value means the method returns null instead of an empty record.
		String value = this.prefs.getString("livePlayRecord", null);
		if (value != null) {
			String[] parts = value.split(";");
			record.channelSid = parts[0];
			record.sourceIndex = Integer.parseInt(parts[1]);
			record.groupIndex = Integer.parseInt(parts[2]);
			record.channelIndex = Integer.parseInt(parts[3]);
			// A missing or empty fifth field reads as shift index 0; the first four fields must be
			// present and the last three of them numeric.
			if ((parts.length >= 5) && (parts[4] != null) && (parts[4].length() > 0)) {
				record.shiftIndex = Integer.parseInt(parts[4]);
			}
			else {
				record.shiftIndex = 0;
			}
		}
		else {
			record = null;
		}

		return record;
	}

	public LivePlayRecord getChannelPlayRecord(String key) {
		return LocalDataStore.getInstance(this.context).getChannelPlayRecord(key);
	}

	public boolean isLocal(String key) {
		// Same lookup as containsLocal.
		return LocalDataStore.getInstance(this.context).containsLocal(key);
	}

	public LocalConfig getLocalConfig(boolean refresh) {
		return LocalDataStore.getInstance(this.context).getLocalConfig(refresh);
	}

	public int getLocalCount(String key) {
		return LocalDataStore.getInstance(this.context).getLocalCount(key);
	}

	public ArrayList getLocalFavoriteList(boolean refresh) {
		return LocalDataStore.getInstance(this.getContext()).getLocalFavoriteList(refresh);
	}

	public HistoryItem getLocalItem(String key) {
		return LocalDataStore.getInstance(this.context).getLocalItem(key);
	}

	public ArrayList getLocalArrayList(boolean refresh) {
		return LocalDataStore.getInstance(this.context).getLocalArrayList(refresh);
	}

	public ArrayList getLocalRecordList(boolean refresh) {
		return LocalDataStore.getInstance(this.context).getLocalRecordList(refresh);
	}

	/**
	 * getLocalList, getCachedList, getWatchedList and getHistoryList all return LocalDataStore's
	 * history list.
	 */
	public ArrayList getLocalList() {
		return LocalDataStore.getInstance(this.context).getHistoryList();
	}

	public ArrayList getCachedList() {
		return LocalDataStore.getInstance(this.context).getHistoryList();
	}

	/**
	 * getLocalSearchList and getCollectList both return LocalDataStore's collect list.
	 */
	public ArrayList getLocalSearchList() {
		return LocalDataStore.getInstance(this.context).getCollectList();
	}

	public ArrayList getCollectList() {
		return LocalDataStore.getInstance(this.context).getCollectList();
	}

	public ArrayList getFavoriteList() {
		return LocalDataStore.getInstance(this.context).getFavoriteList();
	}

	public ArrayList getWatchedList() {
		return LocalDataStore.getInstance(this.context).getHistoryList();
	}

	public ArrayList getPendingList() {
		return LocalDataStore.getInstance(this.context).getPendingList();
	}

	public List getSyncList() {
		return LocalDataStore.getInstance(this.context).getSyncList();
	}

	public String getLoadingBg() {
		// Both background getters return "" before init or when no path was saved.
		return this.getStringPref("loadingBg");
	}

	public String getVoiceLoadingBg() {
		return this.getStringPref("voiceloadingBg");
	}

	public String getLoginAccountUid() {
		String uid = "";
		if (this.prefs != null) {
			uid = this.prefs.getString("loginAccountUID", "");
		}

		return uid;
	}

	public String getNetWorkIsp() {
		// Same lazy pattern as getAreaCode: an empty result is not cached and is reread on the
		// next call.
		if (this.netWorkIsp.length() == 0) {
			this.netWorkIsp = this.getStringPref("netWorkISP");
		}

		return this.netWorkIsp;
	}

	public String getPkId() {
		// "pk" is present only if CollectTypeRegistry accepted it in putExtra; otherwise the
		// result is null.
		return this.getExtraInfo("pk");
	}

	public PlayCrashRecord getLocalPlayRecord(String key) {
		return LocalDataStore.getInstance(this.context).getLocalPlayRecord(key);
	}

	public ArrayList getSourceList() {
		// The stored string is parsed again on every call, and the returned list is the shared
		// field that the next call clears and refills.
		this.parseSourceList(this.getSourceListString());

		return this.sourceList;
	}

	public String getGroupId() {
		String groupId = "";
		// "" before init or when no group id was saved.
		if ((this.prefs != null) && (this.prefs.contains("groupId"))) {
			groupId = this.prefs.getString("groupId", "");
		}

		return groupId;
	}

	/**
	 * The key is built from the type and the current user, so each account keeps its own order.
	 */
	public String getGuessYouLikeOrder(String type) {
		String order = "";
		if (this.prefs != null) {
			String userId = this.getUserIdOrToken();
			// With type "movie" and user "u1" the key is "key_guessyoulike_order_movie_u1"; with
			// no user id at all it ends in "_".
			order = this.prefs.getString("key_guessyoulike_order_" + type + "_" + userId, "");
		}

		return order;
	}

	public String getSourceListString() {
		// Falls back to a built-in comma-separated list when no source list was saved.
		return this.prefs.getString("SourceList",
			"letv,sohu,qiyi,youku,56com,pptv,pps,fengxing,qq,tudou");
	}

	public String getSportHomeOrder() {
		return this.prefs == null ? "" : this.prefs.getString("sportHomeOrder", "");
	}

	public int getSubtitleChoose() {
		return this.prefs == null ? 0 : this.prefs.getInt("subtitle_choose", 0);
	}

	public String getSubtitlePath() {
		return this.prefs == null ? "" : this.prefs.getString("subtitle_path", "");
	}

	/**
	 * Per-sid subtitle settings live in LocalDataStore, while the subtitle choice, path and size
	 * below are single global preferences.
	 */
	public SubtitleSetting getSubtitleSetting(String sid) {
		return LocalDataStore.getInstance(this.context).getSubtitleSetting(sid);
	}

	public long getSubtitleSize() {
		// 0 when prefs is null or no size was stored.
		long size = this.prefs == null ? 0 : this.prefs.getLong("subtitle_size", 0);

		return size;
	}

	public int getSupportLive() {
		// Reads 0 when never set; setSupportLive writes 1 or 2, so three states can be seen.
		return this.prefs == null ? 0 : this.prefs.getInt("supportLive", 0);
	}

	public String getTheme() {
		// Returns "" when no theme is set; that same check decides whether getThemeDrawable looks
		// for theme files.
		return (this.prefs == null) || (this.prefs.contains("theme") == false) ? ""
			: this.prefs.getString("theme", "");
	}

	public int getTotalCount() {
		return LocalDataStore.getInstance(this.context).getTotalCount();
	}

	/**
	 * True when the value is unset ("") or "1"; setChangeChannelDirection writes "1" or "0", and
	 * any other stored text also gives false.
	 */
	public boolean isChangeChannelDirection() {
		String direction = this.getStringPref("changeChannelDirection");

		return direction.equals("") || (direction.equals("1")) ? true
			: false;
	}

	public int getDirectionKeyVolume() {
		// 0 when unset; setDirectionKeyVolume stores 1 or 0 and isDirectionKeyVolumeOn compares
		// with 1.
		return (this.prefs == null) || (this.prefs.contains("directionKeyVolume") == false) ? 0
			: this.prefs.getInt("directionKeyVolume", 2);
	}

	/**
	 * Returns the same LocalDataStore sync list as getSyncList.
	 */
	public ArrayList getRecentList() {
		return LocalDataStore.getInstance(this.context).getSyncList();
	}

	public Context getContext() {
		return this.context;
	}

	public String getSettingsSignId() {
		return (this.prefs == null)
				|| (this.prefs.contains("settingsSignId") == false) ? ""
				: this.prefs.getString("settingsSignId", "");
	}

	/**
	 * Returns a background for type 1 or 2, taken from the theme folder in the app's files
	 * directory when a theme is set, else from bundled resources.
	 */
	public Drawable getThemeDrawable(Context context, int type) {
		Drawable drawable;
		if ((this.prefs == null) || (this.prefs.contains("theme") == false)) {
			drawable = null;
		}
		else {
			// With theme "t1" and type 2 the path is <filesDir>/t1/bg_second.png; types other than
			// 1 and 2 use the theme folder path itself.
			String path = context.getFilesDir().getAbsolutePath() + "/"
				+ this.prefs.getString("theme", "");
			if (type == 1) {
				path = path + "/bg.png";
			}
			else if (type == 2) {
				path = path + "/bg_second.png";
			}

			File file = new File(path);
			// A cached entry is returned without checking that the file still exists.
			if (this.drawableCache.containsKey(path)) {
				drawable = (Drawable) this.drawableCache.get(path);
			}
			else {
				if (file.exists()) {
					drawable = Drawable.createFromPath(file.getAbsolutePath());
					if (drawable != null) {
						// The only direct return: a freshly loaded theme file replaces the single
						// cached entry and skips the fallback below.
						this.drawableCache.clear();
						this.drawableCache.put(path, drawable);

						return drawable;
					}
				}

				drawable = null;
			}
		}

		// Reached when no theme is set, the file is missing or it cannot be decoded; type 2 falls
		// back to bg_second and every other type, type 1 included, to wall.
		if (drawable == null) {
			Resources resources = context.getResources();
			String cacheKey;
			if (type == 2) {
				cacheKey = "R.drawable.bg_second";
				if (this.drawableCache.containsKey(cacheKey)) {
					drawable = (Drawable) this.drawableCache.get(cacheKey);
				}
				else {
					drawable = resources.getDrawable(R.drawable.bg_second);
					// The cache keeps one entry, so alternating between type 1 and type 2 reloads
					// the resource each time.
					this.drawableCache.clear();
					this.drawableCache.put(cacheKey, drawable);
				}
			}
			else {
				cacheKey = "R.drawable.wall";
				if (this.drawableCache.containsKey(cacheKey)) {
					drawable = (Drawable) this.drawableCache.get(cacheKey);
				}
				else {
					drawable = resources.getDrawable(R.drawable.wall);
					this.drawableCache.clear();
					this.drawableCache.put(cacheKey, drawable);
				}
			}
		}

		return drawable;
	}

	public String getUpdateGuideVersion() {
		// "" before init or when no version was saved.
		String version = this.prefs == null ? "" : this.prefs.getString("key_update_guide_version", "");

		return version;
	}

	public String getUserId() {
		// "" before init or when setUserId was never called.
		String userId = this.prefs == null || (this.prefs.contains("userId") == false) ? ""
			: this.prefs.getString("userId", "");

		return userId;
	}

	/**
	 * Returns the login account UID when it is non-empty, else the stored userId, which may also
	 * be "".
	 */
	public String getUserIdOrToken() {
		String loginId = this.getLoginAccountUid();
		if (TextUtils.isEmpty(loginId)) {
			loginId = this.getUserId();
		}

		return loginId;
	}

	public String getUserToken() {
		return this.getStringPref("userToken");
	}

	public int getVersionCode() {
		// 0 when prefs is null or the key is unset.
		int versionCode = !((this.prefs == null) || (this.prefs.contains("versionCode") == false)) ? this.prefs.getInt("versionCode", 0) : 0;

		return versionCode;
	}

	public int getVideoDecode() {
		// videoDecode reads 0 when unset, while cloudVideoDecode below reads 1.
		return (this.prefs == null) || (this.prefs.contains("videoDecode") == false) ? 0
			: this.prefs.getInt("videoDecode", 0);
	}

	public int getCloudVideoDecode() {
		return (this.prefs == null) || (this.prefs.contains("cloudVideoDecode") == false) ? 1
			: this.prefs.getInt("cloudVideoDecode", 1);
	}

	public int getVideoProportion() {
		return (this.prefs == null) || (this.prefs.contains("videoProportion") == false) ? 0
			: this.prefs.getInt("videoProportion", 0);
	}

	public int getVideoSharpness() {
		// Unset sharpness reads as 1; proportion and the play modes read as 0.
		return (this.prefs == null) || (this.prefs.contains("videoSharpness") == false) ? 1
			: this.prefs.getInt("videoSharpness", 1);
	}

	public int getXiquPlayMode() {
		return (this.prefs == null) || (this.prefs.contains("xiquPlayMode") == false) ? 0
			: this.prefs.getInt("xiquPlayMode", 0);
	}

	public int getMvPlayMode() {
		return (this.prefs == null) || (this.prefs.contains("mvPlayMode") == false) ? 0
			: this.prefs.getInt("mvPlayMode", 0);
	}

	/**
	 * Shared by the lazy caches and several getters; "" stands for both a missing key and prefs
	 * being null.
	 */
	public String getStringPref(String key) {
		if (this.prefs == null) {
			return "";
		}

		return this.prefs.getString(key, "");
	}

	public ChannelInfo getChannelInfo(boolean refresh) {
		return LocalDataStore.getInstance(this.context).getChannelInfo(refresh);
	}

	/**
	 * 0 when the key was never written by setApplicationCancelTimes.
	 */
	public int getApplicationCancelTimes() {
		return (this.prefs == null) || (this.prefs.contains("application_cancelTimes") == false) ? 0
			: this.prefs.getInt("application_cancelTimes", 0);
	}

	public String getCommonChannelNo() {
		return this.getStringPref("commonChannelNo");
	}

	public boolean hasAnyLocalData() {
		return LocalDataStore.getInstance(this.context).hasAnyLocalData();
	}

	public boolean hasChannel(String key) {
		return LocalDataStore.getInstance(this.context).hasChannel(key);
	}

	public boolean hasDownloadEntry(String key) {
		return LocalDataStore.getInstance(this.context).hasDownloadEntry(key);
	}

	public boolean hasDownloadTask(String key) {
		return DownloadManager.getInstance(this.context).hasDownloadTask(key);
	}

	public boolean hasFavorites() {
		return LocalDataStore.getInstance(this.context).hasFavorites();
	}

	public boolean hasItem(HistoryRecord record) {
		// hasItem, hasRecord and containsRecord make the same LocalDataStore call.
		return LocalDataStore.getInstance(this.context).containsRecord(record);
	}

	public boolean hasLocalEntry(String key) {
		return LocalDataStore.getInstance(this.context).hasLocalEntry(key);
	}

	public boolean hasBlackListItem(String channelCode) {
		return LocalDataStore.getInstance(this.getContext()).hasBlackListItem(channelCode);
	}

	public boolean hasLocalFavorite(String key) {
		return LocalDataStore.getInstance(this.context).hasLocalFavorite(key);
	}

	public boolean hasLocalFlag(String key) {
		return LocalDataStore.getInstance(this.context).hasLocalFlag(key);
	}

	public boolean hasLocalPair(String key, String value) {
		return LocalDataStore.getInstance(this.context).hasLocalPair(key, value);
	}

	public boolean hasRecord(HistoryRecord record) {
		return LocalDataStore.getInstance(this.context).containsRecord(record);
	}

	/**
	 * Must run before the other methods; mode 0 is Context.MODE_PRIVATE. Calling it again replaces
	 * the context and prefs but keeps the cached fields.
	 */
	public void init(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("appInfo", 0);
		AppStartHelper.getInstance().onAppInit();
	}

	/**
	 * Needs a non-null context, so it must follow init; the map is rebuilt from string resources
	 * and then overlaid with the saved list.
	 */
	public void initDomainMap() {
		this.domainMap.clear();
		this.domainMap.put("vod", this.context.getResources().getString(R.string.vod));
		this.domainMap.put("voduc", this.context.getResources().getString(R.string.voduc));
		this.domainMap.put("passport", this.context.getResources().getString(R.string.passport));
		this.domainMap.put("rec", this.context.getResources().getString(R.string.rec));
		this.domainMap.put("api", this.context.getResources().getString(R.string.api));
		this.domainMap.put("u", this.context.getResources().getString(R.string.u));
		this.domainMap.put("search", this.context.getResources().getString(R.string.search));
		this.domainMap.put("log", this.context.getResources().getString(R.string.log));
		this.domainMap.put("logupload",
			this.context.getResources().getString(R.string.logupload));
		this.domainMap.put("ms", this.context.getResources().getString(R.string.ms));
		this.domainMap.put("openApi", this.context.getResources().getString(R.string.openApi));
		this.domainMap.put("portaltest",
			this.context.getResources().getString(R.string.portaltest));
		this.domainMap.put("sports", this.context.getResources().getString(R.string.sports));
		this.domainMap.put("bus", this.context.getResources().getString(R.string.bus));
		this.domainMap.put("help", this.context.getResources().getString(R.string.help));
		this.domainMap.put("mobile", this.context.getResources().getString(R.string.mobile));
		this.domainMap.put("parse", this.context.getResources().getString(R.string.parse));
		this.domainMap.put("media", this.context.getResources().getString(R.string.media));
		this.domainMap.put("accountuc",
			this.context.getResources().getString(R.string.accountuc));
		// Saved entries have the form "name=host;name=host" and override the defaults.
		String domainList = this.getStringPref("domainList");
		if (domainList.length() > 0) {
			String[] entries = domainList.split(";");
			int index;
			for (index = 0; index < entries.length; index++) {
				// Each saved entry must contain "="; "api=h1;log=h2" maps api to h1 and log to h2,
				// and a later entry for the same name wins.
				String[] pair = entries[index].split("=");
				this.domainMap.put(pair[0], pair[1]);
			}
		}
	}

	public boolean isAppEnter() {
		// True when prefs is null or the key is unset; clearAppEnter writes false.
		boolean appEnter = !((this.prefs == null) || (this.prefs.contains("appEnter") == false)) ? this.prefs.getBoolean("appEnter",
			true)
			: true;

		return appEnter;
	}

	/**
	 * Rereads the stored flag whenever it exists, so a value written by setAudioEnabled is seen
	 * even after the cache was set.
	 */
	public boolean isAudioEnabled() {
		if ((this.prefs != null) && (this.prefs.contains("keyAudio"))) {
			this.audioEnabled = this.prefs.getBoolean("keyAudio", false);
		}

		return this.audioEnabled;
	}

	public boolean isCategorySetting() {
		// True until clearCategorySetting stores false.
		boolean categorySetting = !((this.prefs == null) || (this.prefs.contains("category_setting") == false)) ? this.prefs.getBoolean("category_setting",
			true)
			: true;

		return categorySetting;
	}

	public boolean isLocalFlagSet(String key) {
		return LocalDataStore.getInstance(this.context).isLocalFlagSet(key);
	}

	/**
	 * Requires both a non-empty user id (login UID or stored userId) and an AccountManager login;
	 * the history and record sync methods skip their cloud calls otherwise.
	 */
	public boolean isLoggedInAndSyncable() {
		boolean syncable = AppPreferences.getInstance().getUserIdOrToken().length() > 0
			&& (AccountManager.getInstance().isLoggedIn()) ? true
			: false;

		return syncable;
	}

	public boolean isLocalReady() {
		return LocalDataStore.getInstance(this.context).isLocalReady();
	}

	public boolean isMessagePrompt() {
		// Defaults to true when prefs is null or the key is unset.
		boolean prompt = !((this.prefs == null) || (this.prefs.contains("messagePrompt") == false)) ? this.prefs.getBoolean("messagePrompt",
			true)
			: true;

		return prompt;
	}

	public boolean isNewAppRecommend() {
		// Defaults to false when the key is unset.
		boolean recommend = !((this.prefs == null) || (this.prefs.contains("newAppRecommendFlag") == false)) ? this.prefs.getBoolean("newAppRecommendFlag",
			false)
			: false;

		return recommend;
	}

	/**
	 * Types 10, 11, 12, 13 and 29 each map to their own preference key; any other type, prefs
	 * being null, or a missing key gives true.
	 */
	public boolean isOperatingInstructionShown(int type) {
		boolean shown = true;
		if (this.prefs == null) {
			return shown;
		}

		switch (type) {
		case 10: {
			if (this.prefs.contains("tvOperatingInstruction")) {
				shown = this.prefs.getBoolean("tvOperatingInstruction", true);
			}

			break;
		}
		case 11: {
			if (this.prefs.contains("movieOperatingInstruction")) {
				shown = this.prefs.getBoolean("movieOperatingInstruction",
					true);
			}

			break;
		}
		case 12: {
			if (this.prefs.contains("shortOperatingInstruction")) {
				shown = this.prefs.getBoolean("shortOperatingInstruction",
					true);
			}

			break;
		}
		case 13: {
			if (this.prefs.contains("liveOperatingInstruction")) {
				shown = this.prefs.getBoolean("liveOperatingInstruction",
					true);
			}

			break;
		}
		case 29: {
			if (this.prefs.contains("liveShiftInstruction")) {
				shown = this.prefs.getBoolean("liveShiftInstruction", true);
			}

			break;
		}
		default: {
			break;
		}
		}

		return shown;
	}

	public boolean isPrimaryKidscupPath() {
		// The three path flags default to true; their setters write the same misspelled keys, so
		// the names must stay as they are.
		return (this.prefs == null) || (this.prefs.contains("priamryKidscupPath") == false) ? true
			: this.prefs.getBoolean("priamryKidscupPath", true);
	}

	public boolean isPrimarySportcupPath() {
		return (this.prefs == null) || (this.prefs.contains("priamrySportcupPath") == false) ? true
			: this.prefs.getBoolean("priamrySportcupPath", true);
	}

	public boolean isPrimaryWorldcupPath() {
		return (this.prefs == null) || (this.prefs.contains("priamryWorldcupPath") == false) ? true
			: this.prefs.getBoolean("priamryWorldcupPath", true);
	}

	public boolean isDebugUser() {
		// Only a stored 1 counts; setUserDebug writes 1 or 0.
		return this.getIntPref("userDebug") == 1;
	}

	public boolean isDirectionKeyVolumeOn() {
		boolean on = this.getDirectionKeyVolume() == 1 ? true : false;

		return on;
	}

	public void refreshLocal() {
		LocalDataStore.getInstance(this.context).refreshLocal();
	}

	public boolean isSearchKeypadType() {
		return (this.prefs == null) || (this.prefs.contains("searchKeypadType") == false) ? true
			: this.prefs.getBoolean("searchKeypadType", true);
	}

	public Boolean isSettingPage() {
		// Returns a boxed Boolean, false when prefs is null or the key is unset.
		return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("setting_page", false))
			: Boolean.valueOf(false);
	}

	public boolean isShowAccountGuidePage() {
		// Defaults differ: true when prefs exists but the key is unset, false when prefs is null.
		return this.prefs != null ? this.prefs.getBoolean("show_account_guidepage_flag",
			true)
			: false;
	}

	public boolean isStartupManager() {
		// False when prefs is null or the key is unset.
		boolean startupManager = !((this.prefs == null) || (this.prefs.contains("startupManager") == false)) ? this.prefs.getBoolean("startupManager", false)
			: false;

		return startupManager;
	}

	public boolean isSynChannelCollectData() {
		// The sync flags below all read false until their setter stores true; removeTag sets the
		// tag flag.
		return (this.prefs != null) && (this.prefs.contains("synChannelCollectData")) ? this.prefs.getBoolean("synChannelCollectData", false)
			: false;
	}

	public boolean isSynHistoryData() {
		return (this.prefs != null) && (this.prefs.contains("synHistoryData")) ? this.prefs.getBoolean("synHistoryData", false)
			: false;
	}

	public boolean isSynKidMusicCollectData() {
		return (this.prefs != null) && (this.prefs.contains("synKidMusicCollectData")) ? this.prefs.getBoolean("synKidMusicCollectData", false)
			: false;
	}

	public boolean isSynNormalCollectData() {
		return (this.prefs != null) && (this.prefs.contains("synNormalCollectData")) ? this.prefs.getBoolean("synNormalCollectData", false)
			: false;
	}

	public boolean isSynProgrameReserveData() {
		return (this.prefs != null) && (this.prefs.contains("synProgrameReserveData")) ? this.prefs.getBoolean("synProgrameReserveData", false)
			: false;
	}

	public boolean isSynShortVideoCollectData() {
		return (this.prefs != null) && (this.prefs.contains("synShortVideoCollectData")) ? this.prefs.getBoolean("synShortVideoCollectData", false)
			: false;
	}

	public boolean isSynSportReserveCollectData() {
		return (this.prefs != null) && (this.prefs.contains("synSportReserveCollectData")) ? this.prefs.getBoolean("synSportReserveCollectData", false)
			: false;
	}

	public boolean isSynTagSubcribeData() {
		return (this.prefs != null) && (this.prefs.contains("synTagSubcribeData")) ? this.prefs.getBoolean("synTagSubcribeData", false)
			: false;
	}

	public boolean isVideoSkip() {
		return (this.prefs == null) || (this.prefs.contains("videoSkip") == false) ? true
			: this.prefs.getBoolean("videoSkip", true);
	}

	/**
	 * Marks the type locally first, then sends a clear-all style removal for that type when sync
	 * is set.
	 */
	public void markFavorite(String type, boolean sync) {
		LocalDataStore.getInstance(this.context).markFavorite(type);
		if (sync) {
			CloudSyncManager.getInstance().removeCollect("", type, "sv", true, new MarkFavoriteCallback(this));
		}
	}

	/**
	 * The cloud add gets only the sid and the "live" type; the result comes from the local store,
	 * not from the remote call.
	 */
	public boolean recordLiveChannel(String channelSid, boolean sync) {
		if (sync) {
			CloudSyncManager.getInstance().addCollect(channelSid, "", "", "", "live", "", new LiveChannelRecordCallback(this));
		}

		return LocalDataStore.getInstance(this.getContext()).recordLiveChannel(channelSid);
	}

	/**
	 * Keys other than "kids_music_collect" are stored only when CollectTypeRegistry supports them;
	 * rejected keys are dropped without notice.
	 */
	public void putExtra(String key, String value) {
		if (this.extraInfo == null) {
			this.extraInfo = new HashMap();
		}

		if ((!("kids_music_collect".equals(key))) && (CollectTypeRegistry.getInstance().isSupported(key)
				== false)) {
			return;
		}

		this.extraInfo.put(key, value);
	}

	/**
	 * Changes the in-memory map only; the next initDomainMap rebuilds it from resources and the
	 * saved list.
	 */
	public void putDomain(String key, String host) {
		this.domainMap.put(key, host);
	}

	/**
	 * No-op before init; commit() writes synchronously.
	 */
	public void putIntPref(String key, int value) {
		if (this.prefs != null) {
			this.prefs.edit().putInt(key, value).commit();
		}
	}

	public void putLocalPair(String key, String value) {
		LocalDataStore.getInstance(this.context).putLocalPair(key, value);
	}

	/**
	 * Same as putIntPref for strings; several setters go through it, so they too do nothing before
	 * init.
	 */
	public void putPref(String key, String value) {
		if (this.prefs != null) {
			this.prefs.edit().putString(key, value).commit();
		}
	}

	public void removeAlarmEntry(HistoryItem entry) {
		LocalDataStore.getInstance(this.context).removeAlarmEntry(entry);
	}

	public void removeByName(String name) {
		LocalDataStore.getInstance(this.context).removeByName(name);
	}

	public void removeDownloadTask(String key) {
		DownloadManager.getInstance(this.context).removeDownloadTask(key);
	}

	public void removeLocal(String key) {
		LocalDataStore.getInstance(this.context).removeLocal(key);
	}

	public void removeLocalEntry(String key) {
		LocalDataStore.getInstance(this.context).removeLocalEntry(key);
	}

	public void removeLocalName(String name) {
		LocalDataStore.getInstance(this.context).removeLocal(name);
	}

	/**
	 * Sends a single-sid delete with 0 when logged in, and always removes the record locally.
	 */
	public void removeRecordAndSync(String sid, boolean sync) {
		if (sync) {
			if (!(AppPreferences.getInstance().isLoggedInAndSyncable())) {
				StatsReporter.logDebug("accountlog", "opt not syn!");
			}
			else {
				CloudSyncManager.getInstance().deleteHistory(sid, 0, new RemoveRecordSyncCallback(this));
			}
		}

		LocalDataStore.getInstance(this.context).removeRecord(sid);
	}

	/**
	 * The remote delete receives a MediaItem built from the sid alone; locally mode 0 is used.
	 */
	public void removeRecordSync(ProgramItem item, boolean sync) {
		if (sync) {
			ApiRequester.getInstance().deleteKidsMusicCollect(toMediaItem(item));
		}

		LocalDataStore.getInstance(this.context).updateFavoriteRecord(0, item);
	}

	/**
	 * replaceLocalPair, putLocalPair and storeLocalPair make the same call.
	 */
	public void replaceLocalPair(String key, String value) {
		LocalDataStore.getInstance(this.context).putLocalPair(key, value);
	}

	/**
	 * resetAllData passes true and false; resetData passes false and forwards keep.
	 */
	public void resetAllData() {
		LocalDataStore.getInstance(this.context).resetData(true, false);
	}

	public void resetData(boolean keep) {
		LocalDataStore.getInstance(this.context).resetData(false, keep);
	}

	/**
	 * Saves the whole batch first, then checks each item.
	 */
	public void saveBatch(ArrayList items) {
		LocalDataStore.getInstance(this.context).saveBatch(items);
		int size = items.size();
		int index;
		for (index = 0; index < size; ++index) {
			BatchItem item = (BatchItem) items.get(index);
			// Null items are skipped; an item of type 5 whose sid SubscribeManager holds is marked
			// as updated.
			if ((item != null) && (5 == item.type)
					&& (SubscribeManager.getInstance().contains(item.sid))) {
				SubscribeManager.getInstance().markUpdated(item.sid, true);
			}
		}
	}

	public void saveChannelEntry(ChannelEntry entry) {
		LocalDataStore.getInstance(this.context).saveChannelEntry(entry);
	}

	/**
	 * A null setting is ignored; otherwise its fields are logged and it is stored per sid.
	 */
	public void saveCloudSubtitleSetting(SubtitleSetting setting) {
		if (setting != null) {
			StatsReporter.logDebug("subtitleView", "---saveCloudSubtitleSetting---sid:"
				+ setting.sid + "size:" + setting.size + "  " + "color" + ":"
				+ setting.color + "  " + "thickness" + ":"
				+ setting.thickness + "  " + "position"
				+ ":" + setting.position + "  " + "delay"
				+ ":" + setting.delay);
			LocalDataStore.getInstance(this.context).saveSubtitleSetting(setting);
		}
	}

	public void saveDomainEntry(DomainEntry entry) {
		LocalDataStore.getInstance(this.context).saveDomainEntry(entry);
	}

	public void saveDownload(String key, String path, int status) {
		DownloadManager.getInstance(this.context).saveDownload(key, path, status);
	}

	public void saveDownloadEntry(String key, boolean flag, HistoryItem entry) {
		DownloadManager.getInstance(this.context).saveDownloadEntry(key, flag, entry);
	}

	public void saveFavoriteItem(AccountInfo item) {
		LocalDataStore.getInstance(this.context).saveFavoriteItem(item);
	}

	public ArrayList getAccountList() {
		return LocalDataStore.getInstance(this.context).getAccountList();
	}

	public void removeFavoriteItem(String accountId) {
		LocalDataStore.getInstance(this.context).removeFavoriteItem(accountId);
	}

	public void saveFavoriteRecord(ProgramItem item, boolean sync) {
		if (sync) {
			ApiRequester.getInstance().addKidsMusicCollect(toMediaItem(item));
		}

		LocalDataStore.getInstance(this.context).updateFavoriteRecord(1, item);
	}

	/**
	 * Writes the per-user key read by getGuessYouLikeOrder; the user is resolved at write time, so
	 * changing accounts afterwards reads another key.
	 */
	public void saveGuessYouLikeOrder(String order, String type) {
		if (this.prefs != null) {
			String userId = this.getUserIdOrToken();
			this.prefs.edit().putString("key_guessyoulike_order_" + type + "_" + userId, order).commit();
		}
	}

	/**
	 * With sync and a logged-in user the single item is wrapped in a list for upload; the local
	 * save happens either way.
	 */
	public void saveHistoryItemAndSync(HistoryItem item, boolean sync) {
		if (sync) {
			if (!(AppPreferences.getInstance().isLoggedInAndSyncable())) {
				StatsReporter.logDebug("accountlog", "opt not syn!");
			}
			else {
				ArrayList items = new ArrayList();
				items.add(item);
				CloudSyncManager.getInstance().uploadHistoryItems(items, new HistoryItemSyncCallback(this));
			}
		}

		LocalDataStore.getInstance(this.context).saveHistoryItem(item);
	}

	/**
	 * Joins the five fields with ";", so sid "c1", indices 0, 2, 5 and shift 1 give "c1;0;2;5;1",
	 * which getLivePlayRecord parses back.
	 */
	public void saveLivePlayRecord(LivePlayRecord record) {
		this.prefs.edit().putString("livePlayRecord", "" + record.channelSid + ";"
			+ record.sourceIndex + ";" + record.groupIndex + ";"
			+ record.channelIndex + ";" + record.shiftIndex).commit();
	}

	/**
	 * Stored through DownloadManager's download list rather than LocalDataStore.
	 */
	public void saveLocalList(String key, ArrayList list) {
		DownloadManager.getInstance(this.context).saveDownloadList(key, list);
	}

	public void saveLocalTriple(String first, String second, String third) {
		LocalDataStore.getInstance(this.context).putLocalPair(first, third);
	}

	/**
	 * A null item does nothing; otherwise the item is added locally with mode 0 and, when sync is
	 * set, sent to the cloud with its sid, type, title, image and link.
	 */
	public void saveMediaRecordAndSync(ProgramItem item, boolean sync) {
		if (item != null) {
			LocalDataStore.getInstance(this.context).updateMediaRecord(0, item);
			if (sync) {
				CloudSyncManager.getInstance().addCollect(item.sid, item.contentType, item.title, item.imageUrl, "sv", item.linkValue, new MediaRecordSyncCallback(this));
			}
		}
	}

	public void saveMediaRecordByKey(String key, ProgramItem item) {
		LocalDataStore.getInstance(this.context).saveMediaRecordByKey(key, item);
	}

	/**
	 * Writes twelve comma-separated fields in the order getCrashRecord reads them; a null text
	 * field is written as the word "null" and reads back as that text.
	 */
	public void savePlayCrashRecord(PlayCrashRecord record) {
		if (this.prefs != null) {
			this.prefs.edit().putString("play_crashRecord", String.format("%s,%s,%d,%d,%d,%s,%s,%s,%d,%s,%s,%d",
				new Object[] { record.sid, record.title, Integer.valueOf(record.episodeIndex),
					Integer.valueOf(record.playPosition), Integer.valueOf(record.duration),
					record.contentType, record.videoSid, record.sourceName, Integer.valueOf(record.definition),
					record.playUrl, record.linkValue, Integer.valueOf(record.playerType) })).commit();
		}
	}

	public void saveRecord(int type, HistoryRecord record) {
		LocalDataStore.getInstance(this.context).saveRecord(type, record);
	}

	/**
	 * Type 0 uploads the record, type 1 removes it by sid, type 2 sends an empty sid, and other
	 * types make no remote call.
	 */
	public void saveRecordAndSync(int type, HistoryRecord record, boolean sync) {
		if (sync) {
			if (!(AppPreferences.getInstance().isLoggedInAndSyncable())) {
				StatsReporter.logDebug("accountlog", "opt not syn!");
			}
			else if (type == 0) {
				ArrayList records = new ArrayList();
				records.add(record);
				CloudSyncManager.getInstance().uploadRecords(records, new RecordListSyncCallback(this));
			}
			else if ((type == 1) || (type == 2)) {
				CloudSyncManager.getInstance().removeRecords(type == 1 ? record.sid : "", new RecordIdSyncCallback(this));
			}
		}

		// The local save runs for every type, whether or not the cloud step was taken.
		LocalDataStore.getInstance(this.context).saveRecord(type, record);
	}

	public void removeMvRecordAndSync(ProgramItem item, boolean sync) {
		// Mode 1 removes and mode 0 adds, matching the media and sports variants below.
		LocalDataStore.getInstance(this.context).updateMvRecord(1, item);
		if (sync) {
			// Single-item removals pass the item's sid and false, unlike the clear-all form.
			CloudSyncManager.getInstance().removeCollect(item.sid, item.contentType, "sv", false, new MvRemoveCallback(this));
		}
	}

	public void addMvRecordAndSync(ProgramItem item, boolean sync) {
		LocalDataStore.getInstance(this.context).updateMvRecord(0, item);
		if (sync) {
			CloudSyncManager.getInstance().addCollect(item.sid, item.contentType, item.title, item.imageUrl, "sv", item.linkValue, new MvAddCallback(this));
		}
	}

	public void removeMediaRecordAndSync(ProgramItem item, boolean sync) {
		if (item != null) {
			// The media variants do nothing for a null item; the mv and sports variants read item
			// directly.
			LocalDataStore.getInstance(this.context).updateMediaRecord(1, item);
			if (sync) {
				CloudSyncManager.getInstance().removeCollect(item.sid, item.contentType, "sv", false, new MediaRemoveCallback(this));
			}
		}
	}

	public void removeSportsRecordAndSync(ProgramItem item, boolean sync) {
		LocalDataStore.getInstance(this.context).updateSportsRecord(1, item);
		if (sync) {
			CloudSyncManager.getInstance().removeCollect(item.sid, item.contentType, "sv", false, new SportsRemoveCallback(this));
		}
	}

	public void addSportsRecordAndSync(ProgramItem item, boolean sync) {
		LocalDataStore.getInstance(this.context).updateSportsRecord(0, item);
		if (sync) {
			CloudSyncManager.getInstance().addCollect(item.sid, item.contentType, item.title, item.imageUrl, "sv", item.linkValue, new SportsAddCallback(this));
		}
	}

	public void setAccessToken(String token) {
		if (this.prefs != null) {
			this.prefs.edit().putString("access_token", token).commit();
		}
	}

	public void setAccessTokenTime(long time) {
		if (this.prefs != null) {
			this.prefs.edit().putLong("access_token_time", time).commit();
		}
	}

	public void setAddon(String name, String value) {
		if (this.prefs != null) {
			this.prefs.edit().putString("addon_" + name, value).commit();
		}
	}

	public void setAppEnterTimes(int times) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("appEnterTimes", times).commit();
		}
	}

	public void setAppLastCancelTimes(int times) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("app_lastcancelTimes", times).commit();
		}
	}

	public void setApplicationCancelTimes(int times) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("application_cancelTimes", times).commit();
		}
	}

	/**
	 * The cache is updated even before init, while the putPref write is then skipped.
	 */
	public void setAreaCode(String areaCode) {
		this.putPref("areaCode", areaCode);
		this.areaCode = areaCode;
	}

	/**
	 * Cache and preference change together, and only when prefs exists.
	 */
	public void setAudioEnabled(boolean enabled) {
		if (this.prefs != null) {
			this.audioEnabled = enabled;
			this.prefs.edit().putBoolean("keyAudio", enabled).commit();
		}
	}

	public void setBaiduCloudImageUrl(String url) {
		if (this.prefs != null) {
			this.prefs.edit().putString("key_baiducloud_image_url", url).commit();
		}
	}

	public void setBaiduCloudSwitch(boolean enabled) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("key_baiducloud_switch", enabled).commit();
		}
	}

	/**
	 * An empty value makes the next getBlackList reseed the default list.
	 */
	public void setBlackList(String blackList) {
		if (this.prefs != null) {
			this.prefs.edit().putString("key_black_list", blackList).commit();
		}
	}

	public void setChangeChannelDirection(boolean enabled) {
		this.putPref("changeChannelDirection", enabled ? "1" : "0");
	}

	public void setCityCode(String cityCode) {
		if (this.prefs != null) {
			this.prefs.edit().putString("cityCode", cityCode).commit();
		}
	}

	public void setCommonChannelNo(String channelNo) {
		this.putPref("commonChannelNo", channelNo);
	}

	public void setDefaultRecommend(int value) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("defalutRecommend", value).commit();
		}
	}

	public void setDanmuSwitch(int value) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("danmu_switch", value).commit();
		}
	}

	public void setDirectionKeyVolume(boolean enabled) {
		if (this.prefs != null) {
			int value = enabled ? 1 : 0;
			this.prefs.edit().putInt("directionKeyVolume", value).commit();
		}
	}

	/**
	 * An empty list is not saved; a new list takes effect at the next initDomainMap.
	 */
	public void setDomainList(String domainList) {
		if (domainList.length() > 0) {
			this.putPref("domainList", domainList);
		}
	}

	public void setDownloadStatusKids(int status) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("downLoadStatusKids", status).commit();
		}
	}

	public void setDownloadStatusSport(int status) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("downLoadStatusSport", status).commit();
		}
	}

	public void setDownloadStatusWorldcup(int status) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("downLoadStatusWorldcup", status).commit();
		}
	}

	public void setEnterDetailDate(String date) {
		if (this.prefs != null) {
			this.prefs.edit().putString("enterDetailDate", date).commit();
		}
	}

	public void setEnterHistoryTime(String time) {
		if (this.prefs != null) {
			this.prefs.edit().putString("enter_history_time", time).commit();
		}
	}

	public void setGroupId(String groupId) {
		if (this.prefs != null) {
			this.prefs.edit().putString("groupId", groupId).commit();
		}
	}

	public void setKeyHomeAccess(String value) {
		if ((this.prefs != null) && (value != null)) {
			this.prefs.edit().putString("key_home_access", value).commit();
		}
	}

	public void setKeySportType(int type) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("key_sport_type", type).commit();
		}
	}

	public void setKidsAlarmClockCustomTime(int time) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("kids_alarm_clock_select_custom_time", time).commit();
		}
	}

	public void setKidsAlarmClockIndex(int index) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("kids_alarm_clock_select_index", index).commit();
		}
	}

	/**
	 * Also tells KidsAlarmManager the alarm changed; the other kids alarm setters do not.
	 */
	public void setKidsAlarmClockSelectTime(int time) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("kids_alarm_clock_select_time", time).commit();
			KidsAlarmManager.getInstance().setAlarmChanged(true);
		}
	}

	public void setKidsChannelIndex(int index) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("kids_channel_index", index).commit();
		}
	}

	public void setLastSubtitlePath(String path) {
		if (this.prefs != null) {
			this.prefs.edit().putString("last_subtitle_path", path).commit();
		}
	}

	public void setLiveChannelCityCode(String cityCode) {
		if (this.prefs != null) {
			this.prefs.edit().putString("liveChannelCityCode", cityCode).commit();
		}
	}

	public void setLiveChannelRemindCount(int count) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("liveChannelRemindCount", count).commit();
		}
	}

	/**
	 * Removes channelSid from the live favorites: the cloud removal is sent first when sync is
	 * set, then the local entry is removed.
	 */
	public void setLiveFavorite(String channelSid, boolean sync) {
		if (sync) {
			CloudSyncManager.getInstance().removeCollect(channelSid, "live", "live", false, new LiveFavoriteCallback(this));
		}

		LocalDataStore.getInstance(this.getContext()).removeLiveFavorite(channelSid);
	}

	public void setLiveHideTimes(int times) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("live_hideTimes", times).commit();
		}
	}

	public void setLoadingBg(String path) {
		this.putPref("loadingBg", path);
	}

	public void setVoiceLoadingBg(String path) {
		this.putPref("voiceloadingBg", path);
	}

	public void setLocalFlag(String key, boolean flag) {
		LocalDataStore.getInstance(this.context).setLocalFlag(key, flag);
	}

	public void setLocalFlagP(boolean flag) {
		LocalDataStore.getInstance(this.context).setLocalFlagP(flag);
	}

	public void setLocalSyncFlag(boolean flag) {
		LocalDataStore.getInstance(this.context).setLocalSyncFlag(flag);
	}

	public void setLocalUpdate(boolean flag) {
		LocalDataStore.getInstance(this.context).setLocalUpdate(flag);
	}

	/**
	 * setLocalState and setLocalFlag make the same call.
	 */
	public void setLocalState(String key, boolean state) {
		LocalDataStore.getInstance(this.context).setLocalFlag(key, state);
	}

	public void setLoginAccountUid(String uid) {
		if (this.prefs != null) {
			this.prefs.edit().putString("loginAccountUID", uid).commit();
		}
	}

	public void setMessagePrompt(boolean prompt) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("messagePrompt", prompt).commit();
		}
	}

	/**
	 * Writes the key isOperatingInstructionShown reads for the same type; other types, and any
	 * call before init, are ignored.
	 */
	public void setOperatingInstructionShown(int type, boolean shown) {
		if (this.prefs != null) {
			switch (type) {
			case 10: {
				this.prefs.edit().putBoolean("tvOperatingInstruction", shown).commit();
				break;
			}
			case 11: {
				this.prefs.edit().putBoolean("movieOperatingInstruction", shown).commit();
				break;
			}
			case 12: {
				this.prefs.edit().putBoolean("shortOperatingInstruction", shown).commit();
				break;
			}
			case 13: {
				this.prefs.edit().putBoolean("liveOperatingInstruction", shown).commit();
				break;
			}
			case 29: {
				this.prefs.edit().putBoolean("liveShiftInstruction", shown).commit();
				break;
			}
			default: {
				break;
			}
			}
		}
	}

	public void storeLivePlayRecord(LivePlayRecord record) {
		LocalDataStore.getInstance(this.context).storeLivePlayRecord(record);
	}

	public void storeLocalPair(String key, String value) {
		LocalDataStore.getInstance(this.context).putLocalPair(key, value);
	}

	public void storePlayCrashRecord(PlayCrashRecord record) {
		LocalDataStore.getInstance(this.context).storePlayCrashRecord(record);
	}

	/**
	 * The cache is set first, so the value is returned even if the write is skipped before init.
	 */
	public void setNetWorkIsp(String isp) {
		this.netWorkIsp = isp;
		this.putPref("netWorkISP", isp);
	}

	public void setNewAppRecommendFlag(Boolean flag) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("newAppRecommendFlag", flag).commit();
		}
	}

	public void setPageIndex(int index) {
		this.currentIndex = index;
	}

	public void setPriamryKidscupPath(boolean primary) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("priamryKidscupPath", primary).commit();
		}
	}

	public void setPriamrySportcupPath(boolean primary) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("priamrySportcupPath", primary).commit();
		}
	}

	public void setPriamryWorldcupPath(boolean primary) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("priamryWorldcupPath", primary).commit();
		}
	}

	public void setRefreshAccessToken(String token) {
		if (this.prefs != null) {
			this.prefs.edit().putString("reflash_access_token", token).commit();
		}
	}

	public void setSearchKeypadType(boolean type) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("searchKeypadType", type).commit();
		}
	}

	public void setSettingPage(boolean settingPage) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("setting_page", settingPage).commit();
		}
	}

	public void setSettingsSignId(String signId) {
		if (this.prefs != null) {
			this.prefs.edit().putString("settingsSignId", signId).commit();
		}
	}

	public void setShowAccountGuidePage(boolean show) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("show_account_guidepage_flag", show).commit();
		}
	}

	/**
	 * Parses into the cached list, then stores the raw string; getSourceList parses the stored
	 * string again anyway.
	 */
	public void setSourceList(String sourceList) {
		this.parseSourceList(sourceList);
		this.prefs.edit().putString("SourceList", sourceList).commit();
	}

	public void setSportHomeOrder(String order) {
		if (this.prefs != null) {
			this.prefs.edit().putString("sportHomeOrder", order).commit();
		}
	}

	public void setStartupManager(boolean startupManager) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("startupManager", startupManager).commit();
		}
	}

	public void setSubtitleChoose(int choose) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("subtitle_choose", choose).commit();
		}
	}

	public void setSupportLive(boolean supported) {
		if (this.prefs != null) {
			// Stores 1 for supported and 2 for not supported, leaving 0 for "never set".
			int value = !supported ? 2 : 1;
			this.prefs.edit().putInt("supportLive", value).commit();
		}
	}

	/**
	 * The sync flag setters each store one flag that the matching isSyn getter reads.
	 */
	public void setSynChannelCollectData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synChannelCollectData", synced).commit();
		}
	}

	public void setSynHistoryData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synHistoryData", synced).commit();
		}
	}

	public void setSynKidMusicCollectData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synKidMusicCollectData", synced).commit();
		}
	}

	public void setSynNormalCollectData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synNormalCollectData", synced).commit();
		}
	}

	public void setSynProgrameReserveData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synProgrameReserveData", synced).commit();
		}
	}

	public void setSynShortVideoCollectData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synShortVideoCollectData", synced).commit();
		}
	}

	public void setSynSportReserveCollectData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synSportReserveCollectData", synced).commit();
		}
	}

	public void setSynTagSubcribeData(boolean synced) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("synTagSubcribeData", synced).commit();
		}
	}

	/**
	 * The value names a folder under the app's files directory that getThemeDrawable looks in.
	 */
	public void setTheme(String theme) {
		if (this.prefs != null) {
			this.prefs.edit().putString("theme", theme).commit();
		}
	}

	public void setUpdateGuideVersion(String version) {
		if (this.prefs != null) {
			this.prefs.edit().putString("key_update_guide_version", version).commit();
		}
	}

	public void setUserDebug(boolean debug) {
		// Stored as 1 or 0 through putIntPref, so it is skipped before init.
		this.putIntPref("userDebug", debug ? 1 : 0);
	}

	public void setUserId(String userId) {
		if (this.prefs != null) {
			this.prefs.edit().putString("userId", userId).commit();
		}
	}

	public void setUserName(String userName) {
		if (this.prefs != null) {
			this.prefs.edit().putString("userName", userName).commit();
		}
	}

	public void setUserToken(String token) {
		this.putPref("userToken", token);
	}

	public void setVersionCode(int versionCode) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("versionCode", versionCode).commit();
		}
	}

	public void setVideoDecode(int decode) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("videoDecode", decode).commit();
		}
	}

	public void setVideoProportion(int proportion) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("videoProportion", proportion).commit();
		}
	}

	public void setVideoSharpness(int sharpness) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("videoSharpness", sharpness).commit();
		}
	}

	public void setVideoSkip(boolean skip) {
		if (this.prefs != null) {
			this.prefs.edit().putBoolean("videoSkip", skip).commit();
		}
	}

	public void setXiquPlayMode(int mode) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("xiquPlayMode", mode).commit();
		}
	}

	public void setMvPlayMode(int mode) {
		if (this.prefs != null) {
			this.prefs.edit().putInt("mvPlayMode", mode).commit();
		}
	}

	public boolean isAccountLogin() {
		return AccountManager.getInstance().isLoggedIn();
	}

	public ArrayList getTagList(boolean refresh) {
		return SubscribeManager.getInstance().getTagList();
	}

	/**
	 * The tag is dropped locally; with sync the tag list is marked as waiting for a sync.
	 */
	public void removeTag(String name, boolean sync) {
		SubscribeManager.getInstance().removeTag(name);
		if (sync) {
			this.setSynTagSubcribeData(true);
		}
	}

	/**
	 * The stored collection of a history tab ("collection", or a subject tab) or of one content
	 * type (for example "kids"); an unknown type gives an empty list.
	 */
	public ArrayList getCollectList(String type) {
		LocalConfig config = this.getLocalConfig(false);
		if (type.toLowerCase().contains("subject")) {
			return config.subjectItems;
		}
		if (type.equals("collection")) {
			return config.items;
		}
		// Any other type is looked up in the config's per-type map; an unknown type gives a new
		// empty list.
		return config.itemsByType.containsKey(type) ? (ArrayList) config.itemsByType.get(type) : new ArrayList();
	}

	/** The collect items of a type stored here; null when none are stored. */
	public ArrayList getDownloadListByType(String type) {
		ArrayList list = this.getCollectList(type);
		return list == null || list.isEmpty() ? null : list;
	}

	public ArrayList getProvinceNames() {
		// Copies the city names from ApiRequester into a new list.
		return new ArrayList(ApiRequester.getInstance().getCityNames());
	}

	/**
	 * The flag key is "praise_" plus both ids, so sid "s1" and uid "u2" give "praise_s1_u2";
	 * removePraise sets the same key to false.
	 */
	public void addPraise(String commentSid, String commentUid) {
		this.setLocalFlag("praise_" + commentSid + "_" + commentUid, true);
	}

	public void removePraise(String commentSid, String commentUid) {
		this.setLocalFlag("praise_" + commentSid + "_" + commentUid, false);
	}

	/**
	 * Keeps the order of getFavoriteList and expects every element to be a ProgramItem.
	 */
	public ArrayList getFavoriteSids() {
		ArrayList sids = new ArrayList();
		ArrayList favorites = this.getFavoriteList();
		for (int index = 0; index < favorites.size(); index++) {
			sids.add(((ProgramItem) favorites.get(index)).sid);
		}

		return sids;
	}

	/**
	 * The type names that have stored collect items, in the order of the config's map keys.
	 */
	public ArrayList getCollectGroups() {
		return new ArrayList(this.getLocalConfig(false).itemsByType.keySet());
	}

	public ArrayList getLocalNames() {
		return this.getChannelInfo(false).historyIds;
	}

	/**
	 * Only the sid is copied; the kids music collect calls need nothing else.
	 */
	private MediaItem toMediaItem(ProgramItem item) {
		MediaItem media = new MediaItem();
		media.sid = item.sid;

		return media;
	}

	/**
	 * Starts from the no_black_list marker and keeps it when the channel name is empty or one of
	 * two fixed names; any other channel gets the default_black_list_tvdog resource.
	 */
	private String defaultBlackList() {
		String blackList = AppContext.getString(R.string.no_black_list);
		String channel = AnimationHelper.getChannel(this.context);
		if (!(TextUtils.isEmpty(channel))) {
			if ((channel.equalsIgnoreCase("MoreTV_TVApp2.0_Android")) || (channel.equalsIgnoreCase("MoreTV_TVApp2.0_Android_Test"))) {
				blackList = AppContext.getString(R.string.no_black_list);
			}
			else {
				blackList = AppContext.getString(R.string.default_black_list_tvdog);
			}
		}

		return blackList;
	}

}
