/*
 * Parses server responses about a user's collected programs and keeps in-memory indexes of them.
 * run() reads the inherited responseBody and picks one of four parsers by mode, which callers set
 * through setMode beforehand; each parser reports through setResult, 1 for failure and 2 for
 * success. The collect-list parse rebuilds every index, and updateItem, clearBadge, removeType and
 * the clear methods change them afterwards, mirroring changes into AppPreferences and
 * ApiRequester. restoreFromCache swaps in the cached indexes and asks the server for episode
 * updates, which mode 3 applies through updateEpisode.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;
import com.quadarix.common.HistoryItem;
import com.quadarix.data.LocalConfig;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.TimeSync;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.StatsReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several lists move in lockstep: for a content type, itemsByType and sidsByType hold the same
 * items at the same indexes, and cardsByGroup and sidsByGroup do the same per group key, so a
 * sid's indexOf in the sid list addresses the item or card list.
 */
public class CollectParser extends BaseParser {
	/**
	 * Items whose contentType is not subject or pksubject, in server order.
	 */
	private ArrayList items;
	/**
	 * Items whose contentType is subject or pksubject.
	 */
	private ArrayList subjectItems;
	/**
	 * Content type to ArrayList of HistoryItem.
	 */
	private Map itemsByType;
	/**
	 * Content type to ArrayList of sid strings, parallel to itemsByType.
	 */
	private Map sidsByType;
	/**
	 * Group key to ArrayList of sids, parallel to cardsByGroup.
	 */
	private Map sidsByGroup;
	/**
	 * Sids of every online item of any type; isCollected and parseUpdateResult check membership
	 * here.
	 */
	private ArrayList allSids;
	/**
	 * Set only by parseHasCollect.
	 */
	private boolean hasCollect;
	// 0 collect list
	// 1 action result
	// 2 hasCollect
	// 3 update result
	private int mode;

	/**
	 * Set by updateItem after an add or remove and cleared only by clearDirty.
	 */
	private boolean dirty;
	/**
	 * Set by parseCollectList and restoreFromCache; setMode(0) resets it.
	 */
	private boolean loaded;

	// card view controller
	private Map cardsByGroup;

	private String tag;
	private static CollectParser instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static CollectParser getInstance() {
		if (instance == null) {
			instance = new CollectParser();
		}
		return instance;
	}

	/**
	 * All collections start empty and mode 0 selects the collect-list parse.
	 */
	public CollectParser() {
		tag = "CollectParser";
		items = new ArrayList();
		subjectItems = new ArrayList();

		itemsByType = new HashMap();
		sidsByType = new HashMap();
		sidsByGroup = new HashMap();
		allSids = new ArrayList();
		hasCollect = false;

        mode = 0;
		dirty = false;
		this.loaded = false;
		this.cardsByGroup = new HashMap();
	}

	/**
	 * Stores a newly reported episode for sid and recomputes its update badge. The sid must be in
	 * sidsByType.get(type), since a -1 index makes get throw. The badge is cleared for complete
	 * items (episodeCount equals episode), movies, or when lastEpisode equals the current episode;
	 * otherwise it is set if updateTime lies 0 to 30 whole days before the synced time. All
	 * comparisons use the episode before it is overwritten.
	 */
	private void updateEpisode(String type, String episode, String updateTime,
			String sid) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = null;
		Date updateDate = null;
		try {
			// If the synced time does not parse, now stays null and the date branch below is
			// skipped, leaving isUpdate unchanged.
			now = format.parse(TimeSync.getCurrentTime());
		} catch (ParseException e) {
		}

		String lastEpisode = "";
		ArrayList sids = (ArrayList) sidsByType.get(type);
		int index = sids.indexOf(sid);

		// The same index works here because the per-type item and sid lists are parallel.
		HistoryItem item = (HistoryItem) ((ArrayList) this.itemsByType.get(type)).get(index);
		if ((item.lastEpisode != null) && (item.lastEpisode.length() > 0)) {
			lastEpisode = item.lastEpisode;
		}

		if ((item.episodeCount.equals(item.episode)) || item.contentType.equals("movie")) {
			item.isUpdate = false;
		} else if ((item.episode != null) && (lastEpisode != null)
				&& lastEpisode.equals(item.episode)) {
			item.isUpdate = false;
		} else if ((updateTime != null) && (updateTime.length() > 0)
				&& (now != null)) {
			try {
				updateDate = format.parse(updateTime);
			} catch (ParseException e) {
			}

			if (updateDate != null) {
				// Division truncates toward zero: 36 hours earlier gives 1, 31 days gives 31 and
				// is rejected, and up to a day in the future still gives 0 and counts.
				long dur = (now.getTime() - updateDate.getTime())
						/ (1000 * 3600 * 24);
				// Outside the window isUpdate is not reset, so an earlier true stays.
				if ((dur >= 0L) && (dur <= 30L)) {
					item.isUpdate = true;
				}
			}

		}

		((HistoryItem) ((ArrayList) this.itemsByType.get(type)).get(index)).episode = episode;

		// Mirrors the new episode into the flat list that holds this sid, changing only the first
		// matching entry.
		if (("subject".equalsIgnoreCase(type))
				|| ("pksubject".equalsIgnoreCase(type))) {
			int size = this.subjectItems.size();
			for (int i = 0; i < size; ++i) {
				HistoryItem ent = (HistoryItem) this.subjectItems.get(i);
				if ((ent != null) && (ent.sid.equals(sid))) {
					ent.episode = episode;
					break;
				}
			}
		} else {
			int size = items.size();
			for (int i = 0; i < size; ++i) {
				HistoryItem ent = (HistoryItem) items.get(i);
				if ((ent != null) && (ent.sid.equals(sid))) {
					ent.episode = episode;
					break;
				}
			}
		}

		// Persists the episode together with the sid through AppPreferences.
		AppPreferences.getInstance().putLocalPair(episode, sid);
	}

	/**
	 * Rebuilds every index from the data array. A negative status reports 1 and keeps the old
	 * data. Any exception reports 1, for example a missing isHd, dateTime or programStatus, or an
	 * effectiveTime that does not parse; by then the indexes may be cleared and only partly
	 * filled.
	 */
	private void parseCollectList() {
		try {
			JSONObject json = new JSONObject(responseBody);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String currentDateTime = TimeSync.getCurrentTime();
			// A synced time that does not parse throws before loaded is set or anything is
			// cleared.
			Date currentDate = format.parse(currentDateTime);

			// This runs before the status check, so a negative status also counts as loaded.
			loaded = true;

			int result = json.getInt("status");
			if (result < 0) {
				setResult(1);
			} else {
				this.sidsByGroup.clear();
				this.cardsByGroup.clear();
				allSids.clear();
				this.itemsByType.clear();
				sidsByType.clear();
				subjectItems.clear();
				items.clear();

				JSONArray itemArray = json.getJSONArray("data");
				Date date = new Date();

				// Online items in reverse server order, because each is inserted at index 0; this
				// list is persisted and registered for alarms.
				ArrayList savedEntries = new ArrayList();

				for (int i = 0; i < itemArray.length(); ++i) {
					JSONObject itemJson = (JSONObject) itemArray.opt(i);
					HistoryItem ht = new HistoryItem();
					ht.isHd = itemJson.getInt("isHd");
					ht.duration = itemJson.optInt("duration");
					// Scaled by 60 * 1000, so 45 becomes 2,700,000; zero or negative values are
					// left as is.
					if (ht.duration > 0) {
						ht.duration = (ht.duration * 60 * 1000);
					}

					String str = itemJson.getString("dateTime");
					date = new Date();
					SimpleDateFormat sf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// ht.dateTime is set only when the string parses; a bad value is printed and
					// the item is still kept.
					try {
						date = sf.parse(str);
						ht.dateTime = str;
					} catch (Exception e) {
						e.printStackTrace();
					}

					ht.second = itemJson.optInt("second");
					ht.episodeCount = itemJson.optString("episodeCount");
					ht.episode = itemJson.optString("episode");
					ht.historyEpisode = itemJson.optString("historyEpisode");
					ht.linkData = itemJson.optString("link_data");
					ht.sid = itemJson.optString("sid");
					ht.packageSid = "";
					ht.imgUrl = itemJson.optString("icon1");
					ht.title = itemJson.optString("title");
					ht.contentType = itemJson.optString("contentType");
					ht.isDownload = "";
					ht.score = itemJson.optString("score");
					ht.playOver = itemJson.optBoolean("playOver");
					ht.subscriptCode = itemJson.optString("subscriptCode");
					ht.subscriptUrl = itemJson.optString("subscriptUrl");
					ht.horizontalImgUrl = itemJson.optString("icon2");
                    StatsReporter.logDebug(tag, "imgUrlHorizental: " + ht.horizontalImgUrl);


					// Stays empty without browseEpisode, and then cannot match a non-empty
					// episode.
					String lastEpisode = "";

					if (itemJson.has("browseEpisode")) {
						lastEpisode = itemJson.optString("browseEpisode");
					}

					// Fallback codes apply only when the server sent none: type 2 wins over isHd
					// 1, and otherwise the code stays empty.
					if (ht.subscriptCode.length() == 0) {
						if (itemJson.optInt("type") == 2) {
							ht.subscriptCode = "YG";
						} else if (ht.isHd == 1) {
							ht.subscriptCode = "LG";
						}
					}

					ht.offline = false;
					String groupKey = "";
					// Offline items (status 0) are flagged but added to no list and are not saved.
					int programStatus = itemJson.getInt("programStatus");
					if (programStatus == 0) {
						ht.offline = true;
					} else {

						ht.code = "";
						if (itemJson.has("code")) {
							ht.code = itemJson.optString("code");
						}

						// Same badge rule as updateEpisode, with browseEpisode as the last viewed
						// episode. groupKey becomes the item's code only when the item is badged
						// and has a non-empty code.
						if ((ht.episodeCount.equals(ht.episode)) || ht.contentType.equals("movie")) {
							ht.isUpdate = false;
						} else if (lastEpisode.equals(ht.episode)) {
							ht.isUpdate = false;
						} else if (itemJson.has("effectiveTime")) {
							ht.effectiveTime = itemJson.optString("effectiveTime");
							if ((ht.effectiveTime.length() > 0) && (currentDate != null)) {
								// A ParseException here reaches the outer catch and fails the
								// whole list.
								Date updateDate = format.parse(ht.effectiveTime);
								long dur = (currentDate.getTime() - updateDate
										.getTime()) / (1000 * 3600 * 24);
								if ((dur >= 0L) && (dur <= 30L)) {
									ht.isUpdate = true;

									if (AnimationHelper.isNotEmpty(ht.code)) {
										groupKey = ht.code;
									}
								}
							}
						}

						savedEntries.add(0, ht);

						// Matched case-insensitively here, but exactly in updateItem.
						if (("subject".equalsIgnoreCase(ht.contentType))
								|| ("pksubject".equalsIgnoreCase(ht.contentType))) {
							subjectItems.add(ht);
						} else {
							this.items.add(ht);
						}

						this.allSids.add(ht.sid);

						// The two per-type lists are created together, so both maps always gain
						// the same keys.
						String contentType = ht.contentType;
						if (this.itemsByType.get(contentType) == null) {
							ArrayList al = new ArrayList();
							ArrayList sl = new ArrayList();

							this.itemsByType.put(contentType, al);
							sidsByType.put(contentType, sl);
						}
						((ArrayList) this.itemsByType.get(contentType)).add(ht);
						((ArrayList) sidsByType.get(contentType)).add(ht.sid);

						// Only movies or items with a code go on to card grouping.
						if ((!"movie".equals(ht.contentType))
								&& (!AnimationHelper.isNotEmpty(ht.code))) {
							continue;
						}

						// groupKey is "" unless the item was badged with a code, so movies and
						// coded items without a badge share the "" group.
						if (this.cardsByGroup.get(groupKey) == null) {
							ArrayList cl = new ArrayList();
							ArrayList sl = new ArrayList();

							this.cardsByGroup.put(groupKey, cl);
							sidsByGroup.put(groupKey, sl);
						}

						ProgramItem3 cardEntry = AnimationHelper.toProgramItem(ht);
						// A coded item joins its group while the group holds fewer than 6 cards,
						// as type 3 for tv and 1 otherwise; after that only movies are still
						// added, as type 0. For example, a coded movie that would be the seventh
						// card in "" gets type 0, and a coded tv item is dropped.
						if ((AnimationHelper.isNotEmpty(ht.code))
								&& (((ArrayList) cardsByGroup.get(groupKey)).size() < 6)) {
							if (ht.contentType.equals("tv")) {
								cardEntry.cardType = 3;
							} else {
								cardEntry.cardType = 1;
							}
							((ArrayList) cardsByGroup.get(groupKey)).add(cardEntry);
							((ArrayList) sidsByGroup.get(groupKey)).add(cardEntry.sid);
						} else if ("movie".equals(ht.contentType)) {
							cardEntry.cardType = 0;
							((ArrayList) cardsByGroup.get(groupKey)).add(cardEntry);
							((ArrayList) sidsByGroup.get(groupKey)).add(cardEntry.sid);
						}
					}

				}

				// Persists the list under "collectData", then registers each entry through
				// addAlarmEntry.
				AppPreferences.getInstance().saveLocalList("collectData",
						savedEntries);
				for (int i = 0; i < savedEntries.size(); ++i) {
					HistoryItem item = (HistoryItem) savedEntries.get(i);
					AppPreferences.getInstance().addAlarmEntry(item);
				}

				StatsReporter.logDebug(tag, "collect contentType: " + "itemSize:"
						+ savedEntries.size());
				setResult(2);
			}
		} catch (Exception e) {
			setResult(1);
		}
	}

	/**
	 * A negative status gives 1 and any other status gives 2; an unreadable body or a missing
	 * status gives 1.
	 */
	private void parseActionResult() {
		try {
			JSONObject json = new JSONObject(responseBody);
			int result = json.getInt("status");
			if (result < 0)
				setResult(1);
			else
				setResult(2);
		} catch (Exception e) {
			setResult(1);
		}
	}

	/**
	 * hasCollect is reset and then set only when data.hasCollect is 1; a negative status or an
	 * exception leaves the previous value.
	 */
	private void parseHasCollect() {
		try {
			JSONObject json = new JSONObject(responseBody);
			int result = json.getInt("status");
			if (result < 0) {
				setResult(1);
			} else {
				this.hasCollect = false;
				JSONObject data = json.getJSONObject("data");
				if (data.getInt("hasCollect") == 1) {
					this.hasCollect = true;
				}

				setResult(2);
			}
		} catch (Exception e) {
			setResult(1);
		}
	}

	/**
	 * Only status 200 counts as success, unlike the other parsers' sign check. Only JSONException
	 * is caught, so other exceptions leave run().
	 */
	private void parseUpdateResult() {
		try {
			JSONObject json = new JSONObject(responseBody);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date d = format.parse(TimeSync.getCurrentTime());
			} catch (ParseException e) {
			}
			if (json.getInt("status") == 200) {
				JSONArray itemArray = json.getJSONArray("items");
				for (int i = 0; i < itemArray.length(); ++i) {
					JSONObject j = (JSONObject) itemArray.opt(i);
					String episodeCode = j.optString("episode");
					String sid = j.optString("sid");
					String updateTime = j.optString("updateTime");

					// Sids not in the collection are skipped before the per-type search.
					if (!this.allSids.contains(sid)) {
						continue;
					}
					// Each sid goes to the first of these seven types whose sid list holds it;
					// sids of other types, such as movie, get no update.
					if ((this.sidsByType.containsKey("tv"))
							&& (((ArrayList) this.sidsByType.get("tv")).contains(sid))) {
						updateEpisode("tv", episodeCode, updateTime, sid);
					} else if ((this.sidsByType.containsKey("comic"))
							&& (((ArrayList) this.sidsByType.get("comic")).contains(sid))) {
						updateEpisode("comic", episodeCode, updateTime, sid);
					} else if ((this.sidsByType.containsKey("jilu"))
							&& (((ArrayList) this.sidsByType.get("jilu")).contains(sid))) {
						updateEpisode("jilu", episodeCode, updateTime, sid);
					} else if ((this.sidsByType.containsKey("zongyi"))
							&& (((ArrayList) this.sidsByType.get("zongyi")).contains(sid))) {
						updateEpisode("zongyi", episodeCode, updateTime, sid);
					} else if ((this.sidsByType.containsKey("kids"))
							&& (((ArrayList) this.sidsByType.get("kids")).contains(sid))) {
						updateEpisode("kids", episodeCode, updateTime, sid);
					} else if ((this.sidsByType.containsKey("subject"))
							&& (((ArrayList) this.sidsByType.get("subject")).contains(sid))) {
						updateEpisode("subject", episodeCode, updateTime, sid);
					} else if ((this.sidsByType.containsKey("pksubject"))
							&& (((ArrayList) this.sidsByType.get("pksubject")).contains(sid))) {
						updateEpisode("pksubject", episodeCode, updateTime, sid);
					}

				}

				setResult(2);
			} else {
				setResult(1);
			}
		} catch (JSONException e) {
			setResult(1);
			e.printStackTrace();
            StatsReporter.logDebug(tag, "parse result error");

		}
	}

	/**
	 * Call before run(); mode 0 also resets loaded, so isLoaded is false until the next list
	 * parse.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 0) {
			this.loaded = false;
		}
		return;
	}

	/**
	 * Clears isUpdate on the card under key badge and on the item under contentType, each found
	 * through its paired sid list; unknown keys or sids are ignored. The bounds checks keep a
	 * shorter card or item list from throwing.
	 */
	public void clearBadge(String contentType, String badge, String sid) {
		if (cardsByGroup.containsKey(badge)) {

			ArrayList sids = (ArrayList) sidsByGroup.get(badge);
			if (sids != null && sids.size() > 0) {
				int index = sids.indexOf(sid);
				if ((index >= 0) && (index < ((ArrayList) cardsByGroup.get(badge))
						.size())) {
					((ProgramItem3) ((ArrayList) cardsByGroup.get(badge))
							.get(index)).isUpdate = false;
				}
			}
		}

		// The local sids and items here hide the fields and hold only this type's lists.
		ArrayList sids = getSidsByType(contentType);
		if (sids != null) {
			ArrayList items = getItems(contentType);
			if (items != null) {
				int index = sids.indexOf(sid);
				if ((index >= 0) && (index < items.size())) {
					((HistoryItem) items.get(index)).isUpdate = false;
				}
			}
		}
	}

	/**
	 * When action is true, adds item; when false, removes it. Lists for the type are created
	 * first, and for "movie" so is a card group keyed "movie".
	 */
	public void updateItem(boolean action, String contentType, HistoryItem item) {
		// The timestamp is set even when the call changes nothing.
		item.dateTime = TimeSync.getCurrentTime();

		if (!(this.sidsByType.containsKey(contentType))) {
			ArrayList al = new ArrayList();
			ArrayList cl = new ArrayList();
			ArrayList sl = new ArrayList();
			ArrayList sl1 = new ArrayList();

			this.itemsByType.put(contentType, al);
			sidsByType.put(contentType, sl);

			if (contentType.equals("movie")) {
				this.cardsByGroup.put(contentType, cl);
				sidsByGroup.put(contentType, sl1);
			}

		}

		if (action) {
			try {
				// A sid already in this type is a duplicate and ends the call without persisting.
				if (((ArrayList) sidsByType.get(contentType)).contains(item.sid)) {
					return;
				}
			} catch (Exception e) {
                StatsReporter.logError(tag, "collectParser error");
				return;
			}
			AppPreferences.getInstance().addAlarmEntry(item);

			if (("pksubject".equals(contentType))
					|| ("subject".equals(contentType))) {
				subjectItems.add(0, item);
			} else {
				this.items.add(0, item);
			}
			((ArrayList) this.itemsByType.get(contentType)).add(0, item);
			((ArrayList) sidsByType.get(contentType)).add(0, item.sid);
			this.allSids.add(0, item.sid);
			this.dirty = true;

			// A card is added only when a group keyed by the content type exists, such as "movie".
			if (cardsByGroup.get(contentType) != null) {
				ProgramItem3 cardEntry = AnimationHelper.toProgramItem(item);
				((ArrayList) cardsByGroup.get(contentType)).add(0, cardEntry);
				if (sidsByGroup.containsKey(contentType)) {
					((ArrayList) sidsByGroup.get(contentType)).add(0, item.sid);
				}
			}
		} else if ((this.sidsByType.get(contentType) != null)
				&& (((ArrayList) sidsByType.get(contentType))
						.contains(item.sid))) {
			AppPreferences.getInstance().removeByName(item.sid);

			int index = ((ArrayList) sidsByType.get(contentType))
					.indexOf(item.sid);
			// Removing at the same index from both per-type lists keeps them parallel.
			if ((index >= 0) && (index < ((ArrayList) sidsByType.get(contentType)).size())
					&& (index < ((ArrayList) this.itemsByType.get(contentType)).size())) {
				((ArrayList) sidsByType.get(contentType)).remove(index);

				((ArrayList) this.itemsByType.get(contentType)).remove(index);

				if (("pksubject".equals(contentType))
						|| ("subject".equals(contentType))) {
					// Removes only the first matching entry from the flat list.
					for (int i = 0; i < subjectItems.size(); ++i) {
						HistoryItem ht = (HistoryItem) subjectItems.get(i);
						if ((ht == null) || (!(ht.sid.equals(item.sid)))) {
							continue;
						}
						subjectItems.remove(i);
						break;
					}

				} else {
					for (int i = 0; i < items.size(); ++i) {
						HistoryItem ht = (HistoryItem) items.get(i);
						if ((ht == null) || (!(ht.sid.equals(item.sid)))) {
							continue;
						}
						items.remove(i);
						break;
					}
				}

			}

			// movies are grouped by content type, everything else by its code
			String groupKey = contentType;
			// The test reads item.contentType while the default key is the argument; a tv item
			// with code "A" is looked up in group "A".
			if (!(item.contentType.equals("movie"))) {
				groupKey = item.code;
			}

			if (sidsByGroup.containsKey(groupKey)) {
				index = ((ArrayList) sidsByGroup.get(groupKey)).indexOf(item.sid);
			}

			// Without a sid list for the group nothing is removed, and a sid not found gives -1,
			// which also skips removal.
			if ((cardsByGroup.get(groupKey) != null) && (sidsByGroup.containsKey(groupKey)) && (index >= 0)) {
				((ArrayList) cardsByGroup.get(groupKey)).remove(index);
				((ArrayList) sidsByGroup.get(groupKey)).remove(index);
			}

			// Recomputed only for the log line.
			index = allSids.indexOf(item.sid);
			boolean re = allSids.remove(item.sid);
			StatsReporter.logDebug("remove item:", "index= " + index + ", sid= " + item.sid + ", result= " + re);

			this.dirty = true;
		} else {
			// Removing a sid not in the collection returns without persisting.
			return;
		}

		// After any add or remove dirty is true, so every change reaches AppPreferences.
		if (this.dirty)
			AppPreferences.getInstance().saveDownloadEntry("collectData",
					action, item);
	}

	/**
	 * Returns the stored list itself, or null for an unknown type.
	 */
	public ArrayList getItems(String groupType) {
		if (this.itemsByType.containsKey(groupType)) {
			return (ArrayList) this.itemsByType.get(groupType);
		}
		return null;
	}

	/**
	 * Empties only the in-memory indexes; persisted data, loaded, dirty and hasCollect stay as
	 * they are.
	 */
	public void clearAll() {
		items.clear();
		subjectItems.clear();
		itemsByType.clear();
		sidsByType.clear();
		allSids.clear();

		sidsByGroup.clear();
		cardsByGroup.clear();
	}

	/**
	 * groupType is ignored; every sid is logged, then membership in allSids decides.
	 */
	public boolean isCollected(String groupType, String sid) {
		for (int i = 0; i < allSids.size(); ++i) {
            StatsReporter.getInstance();
            StatsReporter.logDebug("collect sid: ", (String)allSids.get(i));
		}
		return allSids.contains(sid);
	}

	/**
	 * Returns the stored card list itself, or null for an unknown key.
	 */
	public ArrayList getCardsByGroup(String badge) {
		if (cardsByGroup.containsKey(badge)) {
			return (ArrayList) cardsByGroup.get(badge);
		}
		return null;
	}

	/**
	 * Returns the stored sid list itself, or null for an unknown type.
	 */
	public ArrayList getSidsByType(String contentType) {
		if (sidsByType.containsKey(contentType)) {
			return (ArrayList) sidsByType.get(contentType);
		}
		return null;
	}

	public ArrayList getSubjectItems() {
		return subjectItems;
	}

	/**
	 * Checks the key in sidsByType but reads itemsByType, which is valid because the two maps gain
	 * keys together.
	 */
	public boolean hasItems(String contentType) {
		if (!sidsByType.containsKey(contentType)) {
			return false;
		}
		return ((ArrayList) itemsByType.get(contentType)).size() > 0;
	}

	public ArrayList getAllItems() {
		return items;
	}

	/**
	 * Sends an uncollect request and a favorite update for each of the type's items, last to
	 * first, then drops the type's lists, the card group keyed by the type, and its local entry.
	 * items, subjectItems and allSids are not changed.
	 */
	public void removeType(String contentType) {
		int i;
		HistoryItem item;

		if (this.itemsByType.containsKey(contentType)) {
			ArrayList toRemove = (ArrayList) this.itemsByType.get(contentType);
			if (toRemove != null) {

				for (i = toRemove.size() - 1; i >= 0; --i) {
					item = ((HistoryItem) toRemove.get(i));
					ApiRequester.getInstance().requestProgramCollect(false, item.sid, item.code, item.episode, null);
					ApiRequester.getInstance().updateFavorite(false, item);
				}
			}
			this.itemsByType.remove(contentType);
		}

		if (sidsByType.containsKey(contentType)) {
			sidsByType.remove(contentType);
		}

		if (cardsByGroup.containsKey(contentType)) {
			cardsByGroup.remove(contentType);
		}

		if (sidsByGroup.containsKey(contentType)) {
			sidsByGroup.remove(contentType);
		}

		AppPreferences.getInstance().removeLocalEntry(contentType);
	}

	/**
	 * Flattens the persisted itemsByType from LocalConfig rather than memory; order follows the
	 * map's key iteration.
	 */
	public ArrayList getAllCollected() {
		ArrayList al = new ArrayList();
		LocalConfig ld = AppPreferences.getInstance().getLocalConfig(false);
		Map storedByType = ld.itemsByType;
		Iterator iter = storedByType.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			al.addAll((Collection) storedByType.get(key));
		}
		return al;
	}

	public boolean isLoaded() {

		return this.loaded;
	}

	public boolean hasCollectFlag() {
		return this.hasCollect;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void clearDirty() {
		this.dirty = false;
	}

	/**
	 * Keys are collected first and removed in a second pass, so the map is never changed while its
	 * keySet is iterated. Matching here is exact, unlike the case-insensitive clearSubjectTypes.
	 */
	public void clearNonSubjectTypes() {
		int i;
		HistoryItem item;

		Iterator iter = this.itemsByType.keySet().iterator();
		String key = null;
		ArrayList dlist = new ArrayList();

		while (iter.hasNext()) {
			key = (String) iter.next();
			if ((key.equals("subject")) || (key.equals("pksubject"))) {
				continue;
			}

			dlist.add(key);
			ArrayList toRemove = (ArrayList) this.itemsByType.get(key);
			if (toRemove != null) {

				for (i = toRemove.size() - 1; i >= 0; --i) {
					item = ((HistoryItem) toRemove.get(i));
					ApiRequester.getInstance().requestProgramCollect(false, item.sid, item.code, item.episode, null);
					ApiRequester.getInstance().updateFavorite(false, item);
				}
			}

		}

		// With no keys to remove, items is left untouched.
		if ((dlist == null) || (dlist.size() <= 0)) {
			return;
		}

		for (i = 0; i < dlist.size(); ++i) {
			key = (String) dlist.get(i);
			this.itemsByType.remove(key);

			if (sidsByType.containsKey(key)) {
				sidsByType.remove(key);
			}

			if (cardsByGroup.containsKey(key)) {
				cardsByGroup.remove(key);
			}

			if (sidsByGroup.containsKey(key)) {
				sidsByGroup.remove(key);
			}

			AppPreferences.getInstance().removeLocalEntry(key);
		}

		// allSids still holds the removed sids.
		items.clear();
	}

	/**
	 * Mirror of clearNonSubjectTypes for subject and pksubject keys, using subject uncollect
	 * requests.
	 */
	public void clearSubjectTypes() {
		int i;
		HistoryItem item;
		Iterator iter = this.itemsByType.keySet().iterator();
		String key = null;
		ArrayList dlist = new ArrayList();
		while (iter.hasNext()) {
			key = (String) iter.next();
			if ((!key.equalsIgnoreCase("subject"))
					&& (!key.equalsIgnoreCase("pksubject"))) {
				continue;
			}

			dlist.add(key);
			ArrayList toRemove = (ArrayList) this.itemsByType.get(key);
			if (toRemove != null) {
				for (i = toRemove.size() - 1; i >= 0; --i) {
					item = ((HistoryItem) toRemove.get(i));
					ApiRequester.getInstance().requestSubjectCollect(false, item, null);
					ApiRequester.getInstance().updateFavorite(false, item);
				}
			}

		}

		if ((dlist == null) || (dlist.size() <= 0)) {
			return;
		}

		for (i = 0; i < dlist.size(); ++i) {
			key = (String) dlist.get(i);
			this.itemsByType.remove(key);

			if (sidsByType.containsKey(key)) {
				sidsByType.remove(key);
			}

			if (cardsByGroup.containsKey(key)) {
				cardsByGroup.remove(key);
			}

			if (sidsByGroup.containsKey(key)) {
				sidsByGroup.remove(key);
			}

			AppPreferences.getInstance().removeLocalEntry(key);
		}

		subjectItems.clear();
	}

	/**
	 * Replaces the indexes with the cached LocalConfig collections, then requests updates for the
	 * cached ids with a listener that ignores the result.
	 */
	public void restoreFromCache() {

		LocalConfig ld = AppPreferences.getInstance().getLocalConfig(false);

		this.cardsByGroup = ld.cardsByGroup;
		this.sidsByGroup = ld.sidsByGroup;
		sidsByType = ld.sidsByType;
		this.itemsByType = ld.itemsByType;
		this.allSids = ld.allSids;
		this.subjectItems = ld.subjectItems;
		this.items = ld.items;

		StringBuilder idJsonArray = new StringBuilder();
		idJsonArray.append("[");
		// Ids are joined unquoted, so "12" and "34" give "[12,34]", and no ids give "[]".
		for (int i = 0; i < ld.collectIds.size(); i++) {
			if (i > 0) {
				idJsonArray.append(",");
			}
			String id = (String) ld.collectIds.get(i);
			idJsonArray.append(id);
		}
		idJsonArray.append("]");

		ApiRequester.getInstance().requestProgramUpdate(idJsonArray.toString(), new CollectListener(this), 2);

        // Set right away, without waiting for the update response.
        loaded = true;
	}

	/**
	 * Dispatches on the current mode; each parser reads responseBody.
	 */
	@Override
	public void run() {
		switch (this.mode) {
        case 0:
        	parseCollectList();
        	break;
        case 1:
        	parseActionResult();
        	break;
        case 2:
        	parseHasCollect();
        	break;
        case 3:
        	 parseUpdateResult();
        	break;
		}
	}
}
