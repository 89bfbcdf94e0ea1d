// Stand-in server's memory (see ContentServer): each user's history, collections, songs, praise
// and log lines, the accounts of the sign-in stand-in, its QR sessions and the pairing PINs.
package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every record in in-memory maps behind synchronized methods, so nothing outlives the
 * process. Lists are keyed by user and name and are created on first touch, and putFirst keeps the
 * newest record of a sid at the front. The list method returns a copy, while find hands back the
 * stored object, which browse then edits in place. A QR session starts as an empty string, scan
 * turns it into a new account with a fresh token, and refresh and merge then act on that account's
 * entries.
 */
class Store {
	private final Map<String, List<JSONObject>> lists = new HashMap<>();
	private final Map<String, Integer> praises = new HashMap<>();
	private final Map<String, List<String>> logs = new HashMap<>();
	private final Map<String, JSONObject> accounts = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> pins = new HashMap<>();
	private final Random random = new Random();
	private int nextId = 1;

	/** The user's list of that name; a new user starts with the seed entries. */
	synchronized List<JSONObject> list(String user, String name, List seed) {
		String key = user + "/" + name;
		List<JSONObject> l = lists.get(key);
		if (l == null) {
			l = new ArrayList<>();
			for (Object o : seed) {
				l.add((JSONObject) o);
			}
			lists.put(key, l);
		}
		return new ArrayList<>(l);
	}

	private List<JSONObject> raw(String user, String name) {
		List<JSONObject> l = lists.get(user + "/" + name);
		if (l == null) {
			l = new ArrayList<>();
			lists.put(user + "/" + name, l);
		}
		return l;
	}

	synchronized JSONObject find(String user, String name, String sid) {
		for (JSONObject o : raw(user, name)) {
			if (o.optString("sid").equals(sid)) {
				return o;
			}
		}
		return null;
	}

	/** Removes one sid, or with a null sid the whole list. */
	synchronized void remove(String user, String name, String sid) {
		Iterator<JSONObject> it = raw(user, name).iterator();
		while (it.hasNext()) {
			JSONObject o = it.next();
			if (sid == null || o.optString("sid").equals(sid)) {
				it.remove();
			}
		}
	}

	/** Puts the record first, replacing an older one of the same sid. */
	private void putFirst(String user, String name, JSONObject rec) {
		remove(user, name, rec.optString("sid"));
		raw(user, name).add(0, rec);
	}

	synchronized void addHistory(String user, JSONObject data, String now) throws JSONException {
		JSONObject rec = new JSONObject(data.toString());
		if (rec.optString("dateTime").length() == 0) {
			rec.put("dateTime", now);
		}
		putFirst(user, "history", rec);
	}

	synchronized void collect(String user, String sid, String code, String browseEpisode, JSONObject extra, String now)
			throws JSONException {
		JSONObject rec = extra != null ? new JSONObject(extra.toString()) : new JSONObject();
		rec.put("sid", sid).put("code", extra != null ? "" : code).put("browseEpisode", browseEpisode).put("dateTime", now);
		if (extra != null) {
			rec.put("contentType", "subject");
		}
		putFirst(user, "collect", rec);
	}

	/** Notes the episode browsed on the history and/or collected record of the sid. */
	synchronized void browse(String user, JSONObject data) throws JSONException {
		String sid = data.getString("sid");
		String[][] flags = { { "flagHistory", "history" }, { "flagCollect", "collect" } };
		for (String[] f : flags) {
			JSONObject rec = find(user, f[1], sid);
			if ("1".equals(data.optString(f[0])) && rec != null) {
				rec.put("browseEpisode", data.optString("browseEpisode"));
			}
		}
	}

	/** Praise of a program: counts once per user; gives the count. */
	synchronized int praise(String user, String key) {
		if (!praises.containsKey(user + "|" + key)) {
			praises.put(user + "|" + key, 1);
			praises.put(key, praises.getOrDefault(key, 0) + 1);
		}
		return praises.getOrDefault(key, 0);
	}

	synchronized void log(String user, String body) {
		List<String> l = logs.get(user);
		if (l == null) {
			l = new ArrayList<>();
			logs.put(user, l);
		}
		for (String line : body.split("\n")) {
			if (line.trim().length() > 0) {
				l.add(line);
			}
		}
	}

	synchronized List<String> logs(String user) {
		return logs.containsKey(user) ? new ArrayList<>(logs.get(user)) : new ArrayList<String>();
	}

	synchronized String pin(String userId) {
		String pin = pins.get(userId);
		if (pin == null) {
			pin = String.format("%04d", random.nextInt(10000));
			pins.put(userId, pin);
		}
		return pin;
	}

	synchronized String deviceToken(String userId) {
		String token = Long.toHexString(random.nextLong());
		tokens.put(token, userId);
		return token;
	}

	/** The account a token belongs to, or the fallback user. */
	synchronized String accountOf(String token, String fallback) {
		String id = tokens.get(token);
		return id != null && accounts.containsKey(id) ? id : fallback;
	}

	synchronized JSONObject newSession(String host) throws JSONException {
		String id = String.valueOf(nextId++);
		sessions.put(id, "");
		return new JSONObject().put("connectId", id).put("qrUrl", "http://" + host + "/scan?connectId=" + id);
	}

	/** The phone's side of a QR session: scanning signs a new account in. */
	synchronized boolean scan(String connectId) throws JSONException {
		if (!"".equals(sessions.get(connectId))) {
			return false;
		}
		String id = "acc" + nextId++;
		JSONObject acc = new JSONObject().put("accountId", id).put("name", "用户" + id.substring(3)).put("avatarUrl", "")
				.put("refreshToken", Long.toHexString(random.nextLong()));
		accounts.put(id, acc);
		sessions.put(connectId, id);
		newToken(acc);
		return true;
	}

	private void newToken(JSONObject acc) throws JSONException {
		String token = Long.toHexString(random.nextLong());
		tokens.remove(acc.optString("token"));
		tokens.put(token, acc.getString("accountId"));
		acc.put("token", token);
	}

	/** The account of a scanned session; before the scan an account without a token. */
	synchronized JSONObject sessionAccount(String connectId) throws JSONException {
		String id = sessions.get(connectId);
		return id == null || id.length() == 0 ? new JSONObject() : new JSONObject(accounts.get(id).toString());
	}

	synchronized JSONObject account(String accountId) throws JSONException {
		JSONObject acc = accounts.get(accountId);
		return acc == null ? null : new JSONObject(acc.toString());
	}

	synchronized JSONObject refresh(String accountId, String refreshToken) throws JSONException {
		JSONObject acc = accounts.get(accountId);
		if (acc == null || !acc.getString("refreshToken").equals(refreshToken)) {
			return ContentServer.fail();
		}
		newToken(acc);
		return ContentServer.ok().put("data", new JSONObject().put("token", acc.getString("token")));
	}

	/** Copies the device user's history, collections and songs into the account's lists. */
	synchronized void merge(String deviceUser, String account) {
		for (String name : new String[] { "history", "collect", "songs" }) {
			for (JSONObject rec : new ArrayList<>(raw(deviceUser, name))) {
				if (find(account, name, rec.optString("sid")) == null) {
					raw(account, name).add(rec);
				}
			}
			// lists stay newest first
			raw(account, name).sort((a, b) -> b.optString("dateTime").compareTo(a.optString("dateTime")));
		}
	}
}
