/*
 * Stores each named list as a JSON array string under the key "list_" plus its name, and booleans
 * under "flag_" plus their key. Every list read so far is kept in the lists map. Reads go through
 * list(), which fills that cache lazily. Every change builds or edits an array and hands it to
 * save(), which updates the cache and rewrites the whole string. Entries are converted with
 * DownloadManager.toJson and fromJson and matched on one id field per list, so lookups are linear
 * scans. refreshLocal drops the cache so the next read reloads from the file, and history and
 * collection calls go straight to DownloadManager.
 */
package com.quadarix.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadarix.account.AccountInfo;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.data.ChannelEntry;
import com.quadarix.data.DomainEntry;
import com.quadarix.data.DownloadManager;
import com.quadarix.data.LocalConfig;
import com.quadarix.data.SubtitleSetting;
import com.quadarix.model.ChannelInfo;
import com.quadarix.model.HistoryRecord;
import com.quadarix.model.LivePlayRecord;
import com.quadarix.model.PlayCrashRecord;
import com.quadarix.model.ProgramItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's local records, kept as named JSON lists and flags in the "localData" preferences file
 * (in memory only without a context): play records, favourites, short-video/sports/media and live
 * collections, alarms, stored accounts, crash and live play records, subtitle settings, domain and
 * channel entries, and the sid -> episode names. The history and collection lists themselves are
 * DownloadManager's "historyData" and "collectData" lists.
 */
public class LocalDataStore {
    private static LocalDataStore instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Cache of parsed lists by name; it holds the only copy when prefs is null.
     */
    private final Map lists = new HashMap();

    private LocalDataStore(Context context) {
        this.context = context;
        this.prefs = context == null ? null : context.getSharedPreferences("localData", 0);
    }

    public static synchronized LocalDataStore getInstance(Context context) {
        // Passing a different Context object builds a new store and drops the cached lists; with a
        // null context prefs stays null and nothing persists.
        if (instance == null || instance.context != context) {
            instance = new LocalDataStore(context);
        }
        return instance;
    }

    private DownloadManager downloads() {
        return DownloadManager.getInstance(this.context);
    }

    private synchronized JSONArray list(String name) {
        JSONArray array = (JSONArray) this.lists.get(name);
        if (array == null) {
            try {
                // A list that was never saved reads as empty.
                array = new JSONArray(this.prefs == null ? "[]" : this.prefs.getString("list_" + name, "[]"));
            } catch (Exception e) {
                // Stored text that cannot be parsed becomes an empty list; that list is cached,
                // and the next save of the name overwrites the stored text.
                array = new JSONArray();
            }
            this.lists.put(name, array);
        }
        // The cached array itself is returned, so edits to it change the cache; setAlarmState and
        // removeName rely on this.
        return array;
    }

    private synchronized void save(String name, JSONArray array) {
        this.lists.put(name, array);
        if (this.prefs != null) {
            // commit writes synchronously, so the data is on disk when save returns.
            this.prefs.edit().putString("list_" + name, array.toString()).commit();
        }
    }

    private synchronized int indexOf(String name, String idField, String id) {
        JSONArray array = list(name);
        for (int i = 0; i < array.length(); i++) {
            // Returns the first match only; the comparison is exact and case-sensitive.
            if (array.optJSONObject(i).optString(idField).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private boolean has(String name, String idField, String id) {
        return indexOf(name, idField, id) >= 0;
    }

    private synchronized void remove(String name, String idField, String id) {
        JSONArray array = list(name);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            // Drops every entry with the id, not just the first, and saves even when nothing
            // matched.
            if (!array.optJSONObject(i).optString(idField).equals(id)) {
                kept.put(array.optJSONObject(i));
            }
        }
        save(name, kept);
    }

    /**
     * Puts the item first in the list, in place of any entry with the same id.
     */
    private synchronized void add(String name, String idField, Object item) {
        // Example: with list [B, A] and a new A2 that has A's id, remove leaves [B], then A2 goes
        // first, giving [A2, B]; the newest entry always leads.
        JSONObject json = DownloadManager.toJson(item);
        remove(name, idField, json.optString(idField));
        JSONArray array = list(name);
        JSONArray result = new JSONArray().put(json);
        for (int i = 0; i < array.length(); i++) {
            result.put(array.optJSONObject(i));
        }
        save(name, result);
    }

    private void clear(String name) {
        save(name, new JSONArray());
    }

    private synchronized Object find(String name, String idField, String id, Class type) {
        int index = indexOf(name, idField, id);
        // Converts the first matching entry to the given type; no match gives null.
        return index < 0 ? null : DownloadManager.fromJson(list(name).optJSONObject(index), type);
    }

    private synchronized ArrayList items(String name, Class type) {
        JSONArray array = list(name);
        ArrayList result = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            result.add(DownloadManager.fromJson(array.optJSONObject(i), type));
        }
        return result;
    }

    /**
     * Action 0 adds the item, 1 removes it, 2 clears the list (the item may then be null).
     */
    private synchronized void update(String name, int action, String idField, Object item) {
        // An action other than 0, 1 or 2 changes nothing. For 0 and 1 the item is converted to
        // JSON, so it must not be null.
        if (action == 2) {
            clear(name);
        } else if (action == 0) {
            add(name, idField, item);
        } else if (action == 1) {
            // Only the item's id field is used, so any object with the same sid removes the stored
            // entry.
            remove(name, idField, DownloadManager.toJson(item).optString(idField));
        }
    }

    private boolean flag(String key) {
        // A key that was never written, or a store without prefs, reads as false.
        return this.prefs != null && this.prefs.getBoolean("flag_" + key, false);
    }

    private void setFlag(String key, boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("flag_" + key, value).commit();
        }
    }

    private JSONObject names() {
        JSONArray array = list("names");
        // The sid -> episode map is one JSON object kept as the only element of the "names" list;
        // an empty list gives a fresh object that is not yet cached.
        return array.length() == 0 ? new JSONObject() : array.optJSONObject(0);
    }

    private synchronized void putName(String sid, String episode) {
        try {
            // names() returns the cached object, so put changes it in place before the one-element
            // array is saved; if put throws, nothing is saved.
            save("names", new JSONArray().put(names().put(sid, episode)));
        } catch (Exception e) {
            return;
        }
    }

    private synchronized void removeName(String sid) {
        JSONObject names = names();
        // Removing a sid that is not present still rewrites the file.
        names.remove(sid);
        save("names", new JSONArray().put(names));
    }

    // Alarms: the items whose new episodes are announced.
    public void addAlarmEntry(HistoryItem entry) {
        // Alarm entries are keyed by sid, and adding one again moves it to the front.
        add("alarm", "sid", entry);
    }

    public void removeAlarmEntry(HistoryItem entry) {
        remove("alarm", "sid", entry.sid);
    }

    public ArrayList getAlarmList() {
        return items("alarm", HistoryItem.class);
    }

    public synchronized void setAlarmState(String sid, boolean hasUpdate) {
        int index = indexOf("alarm", "sid", sid);
        if (index >= 0) {
            try {
                // Edits the cached entry in place, then saves that same array to persist it; an
                // unknown sid changes nothing and saves nothing.
                list("alarm").optJSONObject(index).put("hasUpdate", hasUpdate);
            } catch (Exception e) {
                return;
            }
            save("alarm", list("alarm"));
        }
    }

    // Favourite records: action 1 saves, 0 removes, 2 clears.
    public void updateFavoriteRecord(int action, ProgramItem item) {
        // Remaps to the update codes: 1 becomes add (0), 0 becomes remove (1), and 2 or any other
        // value passes through unchanged, so 2 clears.
        update("favorite", action == 1 ? 0 : action == 0 ? 1 : action, "sid", item);
    }

    public ArrayList getFavoriteList() {
        return items("favorite", ProgramItem.class);
    }

    public boolean hasFavorites() {
        return list("favorite").length() > 0;
    }

    public boolean hasLocalFavorite(String sid) {
        return has("favorite", "sid", sid);
    }

    public void markFavorite(String type) {
        // Clears whichever list type names, not only the favourites.
        clear(type);
    }

    // Short video, sports and media collections: action 0 adds, 1 removes, 2 clears.
    public void updateMvRecord(int action, ProgramItem item) {
        update("mv", action, "sid", item);
    }

    public void updateSportsRecord(int action, ProgramItem item) {
        update("sports", action, "sid", item);
    }

    public void updateMediaRecord(int action, ProgramItem item) {
        update("media", action, "sid", item);
    }

    // read as the posters that the short-video walls show and select
    public ArrayList getMediaRecords(String key) {
        // key is a list name, so any stored list can be read this way, with each entry turned into
        // a ProgramItem3.
        return items(key, ProgramItem3.class);
    }

    public boolean containsMediaRecord(String key, ProgramItem item) {
        return has(key, "sid", item.sid);
    }

    public void saveMediaRecordByKey(String key, ProgramItem item) {
        // Adds to the list named key, replacing any entry with the same sid.
        add(key, "sid", item);
    }

    // Live channel collection: a list of channel sids.
    public boolean recordLiveChannel(String channelSid) {
        // When the channel is already recorded, this returns false and leaves the order untouched,
        // whereas add would move the channel to the front.
        if (hasChannel(channelSid)) {
            return false;
        }
        ChannelEntry entry = new ChannelEntry();
        entry.sid = channelSid;
        add("live", "sid", entry);
        return true;
    }

    public boolean hasChannel(String channelSid) {
        return has("live", "sid", channelSid);
    }

    public void removeLiveFavorite(String channelSid) {
        remove("live", "sid", channelSid);
    }

    public void clearLiveRecords() {
        clear("live");
    }

    public synchronized ArrayList getLocalFavoriteList(boolean refresh) {
        if (refresh) {
            refreshLocal();
        }
        // Returns only the sids, newest first, because add puts each new channel at the front.
        ArrayList sids = new ArrayList();
        JSONArray array = list("live");
        for (int i = 0; i < array.length(); i++) {
            sids.add(array.optJSONObject(i).optString("sid"));
        }
        return sids;
    }

    public void saveChannelEntry(ChannelEntry entry) {
        add("channel", "sid", entry);
    }

    /**
     * Checks the "channel" list, where saveChannelEntry stores entries by sid, using the channel
     * code as the sid.
     */
    public boolean hasBlackListItem(String channelCode) {
        return has("channel", "sid", channelCode);
    }

    // Play records: action 0 adds, 1 removes, 2 clears.
    public void saveRecord(int type, HistoryRecord record) {
        // type is the update action: 0 adds, 1 removes by sid, 2 clears.
        update("records", type, "sid", record);
    }

    public boolean containsRecord(HistoryRecord record) {
        return has("records", "sid", record.sid);
    }

    public void removeRecord(String sid) {
        remove("records", "sid", sid);
    }

    public void clearRecords() {
        clear("records");
    }

    public ArrayList getLocalRecordList(boolean refresh) {
        if (refresh) {
            refreshLocal();
        }
        // refresh only reloads this store's lists; records are read back as HistoryRecord objects.
        return items("records", HistoryRecord.class);
    }

    public ArrayList getSyncList() {
        // Same as getLocalRecordList(false): the records list, with no reload.
        return items("records", HistoryRecord.class);
    }

    public int getTotalCount() {
        return list("records").length();
    }

    // Watch history: DownloadManager's "historyData" list.
    public void saveHistoryItem(HistoryItem item) {
        // History lives in DownloadManager's "historyData" list; the boolean passed is true here
        // and false in deleteHistoryItem.
        downloads().saveDownloadEntry("historyData", true, item);
    }

    public void deleteHistoryItem(HistoryItem item) {
        downloads().saveDownloadEntry("historyData", false, item);
    }

    public ArrayList getHistoryList() {
        return downloads().getDownloadList("historyData");
    }

    public ArrayList getLocalArrayList(boolean refresh) {
        // refreshLocal clears only this store's cache; the history itself is always read from
        // DownloadManager.
        if (refresh) {
            refreshLocal();
        }
        return getHistoryList();
    }

    public void clearLocalHistory() {
        downloads().cancelDownload("historyData");
    }

    public HistoryItem getLocalItem(String sid) {
        ArrayList history = getHistoryList();
        // A linear scan that returns the first item whose sid equals the argument, or null.
        for (int i = 0; i < history.size(); i++) {
            if (((HistoryItem) history.get(i)).sid.equals(sid)) {
                return (HistoryItem) history.get(i);
            }
        }
        return null;
    }

    /**
     * The stored history with its sids, the sid -> episode names and the play records to upload.
     */
    public ChannelInfo getChannelInfo(boolean refresh) {
        if (refresh) {
            refreshLocal();
        }
        ChannelInfo info = new ChannelInfo();
        info.historyList = getHistoryList();
        // historyIds follows the order of the history list.
        for (int i = 0; i < info.historyList.size(); i++) {
            info.historyIds.add(((HistoryItem) info.historyList.get(i)).sid);
        }
        // Copies each sid -> episode pair from the stored names object.
        JSONObject names = names();
        Iterator keys = names.keys();
        while (keys.hasNext()) {
            String sid = (String) keys.next();
            info.episodeNames.put(sid, names.optString(sid));
        }
        JSONArray records = list("records");
        for (int i = 0; i < records.length(); i++) {
            // Each record goes in as its stored JSON text, not as an object.
            info.syncRecords.add(records.optJSONObject(i).toString());
        }
        return info;
    }

    // Collection: DownloadManager's "collectData" list.
    public ArrayList getCollectList() {
        return downloads().getDownloadList("collectData");
    }

    public boolean hasLocalEntry(String contentType) {
        return getLocalCount(contentType) > 0;
    }

    public int getLocalCount(String contentType) {
        // Builds a whole LocalConfig on every call, so the cost grows with the collection; for
        // example, two items of one type give 2, and an unknown type gives 0.
        LocalConfig config = getLocalConfig(false);
        ArrayList items = (ArrayList) config.itemsByType.get(contentType);
        return items == null ? 0 : items.size();
    }

    public synchronized void removeLocalEntry(String contentType) {
        ArrayList collect = getCollectList();
        // Walks backwards so that removing an item does not skip the next one; contentType must
        // not be null. The filtered list is then written back whole.
        for (int i = collect.size() - 1; i >= 0; i--) {
            if (contentType.equals(((HistoryItem) collect.get(i)).contentType)) {
                collect.remove(i);
            }
        }
        downloads().saveDownloadList("collectData", collect);
    }

    public boolean hasDownloadEntry(String key) {
        return downloads().getDownloadList(key).size() > 0;
    }

    /**
     * The stored collection indexed by content type, subject or not, and sid.
     */
    public LocalConfig getLocalConfig(boolean refresh) {
        if (refresh) {
            refreshLocal();
        }
        LocalConfig config = new LocalConfig();
        ArrayList collect = getCollectList();
        for (int i = 0; i < collect.size(); i++) {
            HistoryItem item = (HistoryItem) collect.get(i);
            String type = item.contentType;
            // subject and pksubject, in any case, go to subjectItems and all other types to items.
            // itemsByType and sidsByType are keyed by the exact type string, so "Subject" and
            // "subject" get separate buckets.
            if ("subject".equalsIgnoreCase(type) || "pksubject".equalsIgnoreCase(type)) {
                config.subjectItems.add(item);
            } else {
                config.items.add(item);
            }
            // Both per-type lists are created together when a type's first item arrives.
            if (config.itemsByType.get(type) == null) {
                config.itemsByType.put(type, new ArrayList());
                config.sidsByType.put(type, new ArrayList());
            }
            ((ArrayList) config.itemsByType.get(type)).add(item);
            ((ArrayList) config.sidsByType.get(type)).add(item.sid);
            // Every sid goes into both allSids and collectIds, duplicates included.
            config.allSids.add(item.sid);
            config.collectIds.add(item.sid);
        }
        return config;
    }

    // Pending (not yet uploaded) entries.
    public ArrayList getPendingList() {
        return items("pending", HistoryItem.class);
    }

    public void clearPending() {
        clear("pending");
    }

    public void saveBatch(ArrayList items) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            // Null entries are skipped, and the result replaces the whole pending list rather than
            // appending to it.
            if (items.get(i) != null) {
                array.put(DownloadManager.toJson(items.get(i)));
            }
        }
        save("pending", array);
    }

    // Stored accounts.
    public void saveFavoriteItem(AccountInfo item) {
        // Accounts are keyed by accountId; saving one again moves it to the front.
        add("accounts", "accountId", item);
    }

    public AccountInfo getFavoriteItem(String accountId) {
        return (AccountInfo) find("accounts", "accountId", accountId, AccountInfo.class);
    }

    public void removeFavoriteItem(String accountId) {
        remove("accounts", "accountId", accountId);
    }

    public ArrayList getAccountList() {
        return items("accounts", AccountInfo.class);
    }

    // Crash, live play and subtitle records.
    public void storePlayCrashRecord(PlayCrashRecord record) {
        add("crash", "sid", record);
    }

    public void deleteCrashRecord(PlayCrashRecord record) {
        remove("crash", "sid", record.sid);
    }

    public PlayCrashRecord getLocalPlayRecord(String sid) {
        return (PlayCrashRecord) find("crash", "sid", sid, PlayCrashRecord.class);
    }

    public void storeLivePlayRecord(LivePlayRecord record) {
        // Live play records are keyed by channelSid rather than sid.
        add("livePlay", "channelSid", record);
    }

    public LivePlayRecord getChannelPlayRecord(String channelSid) {
        return (LivePlayRecord) find("livePlay", "channelSid", channelSid, LivePlayRecord.class);
    }

    public void saveSubtitleSetting(SubtitleSetting setting) {
        add("subtitle", "sid", setting);
    }

    public SubtitleSetting getSubtitleSetting(String sid) {
        return (SubtitleSetting) find("subtitle", "sid", sid, SubtitleSetting.class);
    }

    public void saveDomainEntry(DomainEntry entry) {
        // Domain entries are keyed by name.
        add("domain", "name", entry);
    }

    public DomainEntry getEntryByName(String name) {
        return (DomainEntry) find("domain", "name", name, DomainEntry.class);
    }

    public void removeByName(String name) {
        // Also drops the sid -> episode entry whose key equals the name.
        remove("domain", "name", name);
        removeName(name);
    }

    // sid -> episode names.
    public void putLocalPair(String episode, String sid) {
        // The arguments arrive as (episode, sid) and are swapped for putName.
        putName(sid, episode);
    }

    public boolean hasLocalPair(String episode, String sid) {
        // optString returns null for a missing sid, and equals(null) is false, so this gives
        // false; episode must not be null.
        return episode.equals(names().optString(sid, null));
    }

    public boolean containsLocal(String sid) {
        return names().has(sid);
    }

    public void removeLocal(String sid) {
        removeName(sid);
    }

    // Flags.
    public void setLocalFlag(String key, boolean value) {
        setFlag(key, value);
    }

    public boolean hasLocalFlag(String key) {
        // True once the key has been written at all, even with false, unlike isLocalFlagSet, which
        // reads the value.
        return this.prefs != null && this.prefs.contains("flag_" + key);
    }

    public boolean isLocalFlagSet(String key) {
        return flag(key);
    }

    public void setLocalFlagP(boolean value) {
        setFlag("p", value);
    }

    public void setLocalSyncFlag(boolean value) {
        setFlag("sync", value);
    }

    public void setLocalUpdate(boolean value) {
        setFlag("update", value);
    }

    /**
     * True once the local records no longer wait for a sync.
     */
    public boolean isLocalReady() {
        // A sync flag that was never written reads false, so a fresh store is ready.
        return !flag("sync");
    }

    public boolean hasAnyLocalData() {
        // Counts history, collection and play records only; the other lists are not checked.
        return getHistoryList().size() > 0 || getCollectList().size() > 0 || list("records").length() > 0;
    }

    public synchronized void refreshLocal() {
        // Without prefs the cleared lists are lost for good, since the cache held the only copy.
        this.lists.clear();
    }

    /**
     * Clears the local records; all also drops the stored accounts, keep spares the history and
     * the collection.
     */
    public void resetData(boolean all, boolean keep) {
        // "names" is cleared here, while "channel", "subtitle" and "domain" never are.
        String[] names = { "alarm", "favorite", "mv", "sports", "media", "live", "records", "pending", "crash", "livePlay", "names" };
        for (int i = 0; i < names.length; i++) {
            clear(names[i]);
        }
        if (all) {
            clear("accounts");
        }
        if (!keep) {
            // With keep false, DownloadManager's history and collection lists are emptied as well.
            clearLocalHistory();
            downloads().cancelDownload("collectData");
        }
    }
}
