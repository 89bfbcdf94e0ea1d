/*
 * Drives the app update cycle. performCheck sends the installed versionCode and the extra
 * parameters to the update server, stores the answer in UpdateInfo and in this object, and reports
 * a status. startDownload then fetches the apk on a worker thread, and install accepts it only
 * after the MD5 check has set apkFile and progress to 100. The package-private static fields are
 * shared across instances and with other classes in this package. The state field links the steps:
 * 1 blocks a second download, and 2 marks the update as put off.
 */
package com.belravex.api.j;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.belravex.api.NetStateCallback;
import com.belravex.api.UpdateListener;
import com.belravex.api.c.ApiConfig;
import com.belravex.api.i.NetStateListenerManager;
import com.belravex.api.n.HttpClient;
import com.belravex.api.n.Logger;
import com.belravex.api.n.Md5Util;
import com.belravex.api.n.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Checks the update server, downloads the new apk with its MD5 check and hands the install on.
 * Status codes to the listener are those of UpdateListener. It listens to the network state:
 * each time the network comes up, the prompt check (CheckUpdateTimerTask) runs a second later.
 * The first checkUpdate arms the hourly check (PeriodicCheckRunnable).
 */
public class UpdateManager {
    private static final String LOGTAG = "UpdateManager";
    static volatile boolean busy = false;
    /**
     * Raised by checkUpdate just before it starts the check thread.
     */
    static volatile boolean updating = false;
    /** 0 prompts optional and forced updates; 1 also offers silent ones (status 11). */
    static int checkMode = 0;
    /**
     * A daemon timer, so a pending check never keeps the process alive. It is replaced rather than
     * reused, because a cancelled Timer cannot schedule again.
     */
    static Timer checkTimer = new Timer("checkUpdate", true);
    /**
     * Created lazily on its own HandlerThread the first time a periodic check is scheduled, then
     * shared by every later schedule.
     */
    private static Handler periodicHandler = null;

    private Context context;
    private UpdateListener listener = null;
    /**
     * Extra query parameters added to every update request. setExtraParams replaces this map with
     * the caller's own object; it is not copied.
     */
    private Map<String, String> extraParams = new HashMap<String, String>();
    /**
     * Makes only the first checkUpdate call on this instance arm the hourly check.
     */
    private boolean started = false;
    private String versionName = null;
    private String description = null;
    /**
     * The server's guide flag from the last answer, stored even when no newer version exists.
     */
    private boolean guide = false;
    /**
     * Download percentage. It is held at 99 or below while bytes arrive and set to 100 only after
     * the MD5 check passes, which install relies on.
     */
    private volatile int progress = 0;
    /** 0 idle, 1 downloading, 2 the user put this update off. */
    private volatile int state = 0;
    /**
     * Non-null only after a verified download. startDownload and resetDownload clear it.
     */
    private File apkFile = null;

    /**
     * Seeds the connection state from the current network before subscribing. The subscription
     * uses ApiConfig's context, so ApiConfig.init must already have run, as ApiFactory ensures.
     */
    public UpdateManager(Context context) {
        this.context = context;
        UpdateInfo.setConnectionState(NetworkUtil.isNetworkAvailable() ? 1 : 0);
        NetStateListenerManager.startListen(new NetStateCallback() {
            public void onStateChanged(int state) {
                UpdateInfo.setConnectionState(state);
                if (state == 1) {
                    armPromptCheck();
                }
            }
        }, ApiConfig.getContext());
    }

    /**
     * Cancels any pending check and starts a fresh timer. If the network flaps up three times
     * within a second, only one check runs, one second after the last reconnect.
     */
    private synchronized void armPromptCheck() {
        checkTimer.cancel();
        checkTimer = new Timer("checkUpdate", true);
        checkTimer.schedule(new CheckUpdateTimerTask(this), 1000);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Posts a PeriodicCheckRunnable on the shared background looper. Synchronized, so two first
     * calls cannot start two handler threads.
     */
    static synchronized void scheduleCheck(UpdateManager owner, long delay) {
        if (periodicHandler == null) {
            HandlerThread thread = new HandlerThread("periodicCheck");
            thread.start();
            periodicHandler = new Handler(thread.getLooper());
        }
        periodicHandler.postDelayed(new PeriodicCheckRunnable(owner), delay);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setExtraParams(Map<String, String> params) {
        extraParams = params;
    }

    /**
     * Every call starts a new check thread, while the hourly schedule is armed once. For example,
     * the first call posts the periodic check 1000 * 60 * 60 = 3,600,000 ms later.
     */
    public void checkUpdate() {
        if (!started) {
            started = true;
            scheduleCheck(this, 1000 * 60 * 60);
        }
        updating = true;
        new Thread(new DelayedTaskRunnable(this), "updateCheck").start();
    }

    /** 1 while offline or downloading, 2 once the user put the update off, else 0. */
    int queryStatus() {
        // Being offline wins over state 2, so a put-off update with no network still reports 1.
        if (UpdateInfo.getConnectionState() == 0 || state == 1) {
            return 1;
        }
        return state;
    }

    /**
     * The installed versionCode of this package, or 0 if the package cannot be found; with 0, any
     * positive server versionCode counts as newer.
     */
    private int currentVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The ignored version name is kept in this private preferences file.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("belravexUpdate", Context.MODE_PRIVATE);
    }

    /** Asks the server; 0 a newer version, 1 no answer, 2 up to date, 3 the newer one was ignored. */
    int performCheck() {
        String url = ApiConfig.getUpdateUrl();
        // Starts at 1, so a missing URL, a failed request or an unparseable answer all report "no
        // answer".
        int result = 1;
        if (url != null) {
            // For example, versionCode 12 with extras {ch=tv} gives "?version=12&ch=tv". Only the
            // values are URL-encoded, and HashMap gives no fixed order for several extras.
            StringBuilder query = new StringBuilder("?version=" + currentVersion());
            try {
                for (Map.Entry<String, String> e : extraParams.entrySet()) {
                    query.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            } catch (IOException e) {
                Logger.d(LOGTAG, e.toString());
            }
            // HttpClient returns null for any non-200 status or I/O error, which leaves the result
            // at 1.
            String body = HttpClient.get(url + query);
            if (body != null) {
                try {
                    JSONObject obj = new JSONObject(body);
                    // optInt yields 0 for a missing versionCode, so an answer without one is never
                    // newer.
                    boolean newer = obj.optInt("versionCode") > currentVersion();
                    // The version and its notes are those of a newer version only.
                    versionName = newer ? obj.optString("version") : null;
                    description = newer ? obj.optString("description") : null;
                    // These UpdateInfo fields are written whether or not the version is newer, so
                    // they always reflect the last answer. The message is null when the version is
                    // not newer.
                    guide = obj.optBoolean("guide");
                    UpdateInfo.setUpdateType(obj.optInt("updateType"));
                    UpdateInfo.setUpdateMessage(description);
                    UpdateInfo.setUpdateMd5(obj.optString("md5"));
                    // Resolves the server's url against the update URL, so a relative path stays
                    // on the same host. A malformed URL throws here, is caught below, and leaves
                    // the result at 1 with the earlier fields already set.
                    UpdateInfo.setDownloadUrl(new URL(new URL(url), obj.optString("url")).toString());
                    if (!newer) {
                        result = 2;
                    } else if (versionName.equals(prefs().getString("ignored", ""))) {
                        result = 3;
                    } else {
                        result = 0;
                    }
                } catch (JSONException | IOException e) {
                    Logger.d(LOGTAG, "bad update info: " + e);
                }
            }
        }
        // The listener hears the result on the calling thread before the method returns.
        showDialog(result);
        return result;
    }

    void showDialog(int status) {
        Logger.d(LOGTAG, "status " + status);
        // Copied to a local, so a concurrent setListener cannot change it between the null check
        // and the call.
        UpdateListener l = listener;
        if (l != null) {
            l.onStatus(status);
        }
    }

    public boolean hasUpdateGuide() {
        return guide;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public int getProgress() {
        return progress;
    }

    public void startDownload() {
        // A second call while a download is running does nothing. Otherwise, state and progress
        // are reset and status 4 is sent before the worker thread starts.
        if (state == 1) {
            return;
        }
        state = 1;
        progress = 0;
        apkFile = null;
        showDialog(4);
        new Thread(new Runnable() {
            public void run() {
                download();
            }
        }, "downloadApk").start();
    }

    private void download() {
        // Always written to update.apk in the app's private files directory, overwriting any
        // earlier download.
        File file = new File(context.getFilesDir(), "update.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UpdateInfo.getDownloadUrl()).openConnection();
            // The content length is -1 when the server does not send it; progress then stays at 0
            // until the end.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] b = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
                done += n;
                if (total > 0) {
                    // Capped at 99, so 100 means verified. For example, 524,288 bytes of 1,048,576
                    // gives 50. done is a long, so done * 100 cannot overflow on large files.
                    progress = (int) Math.min(99, done * 100 / total);
                }
            }
            out.close();
            in.close();
            conn.disconnect();
        } catch (IOException e) {
            // On any I/O failure, state returns to idle and status 7 is reported. apkFile stays
            // null, so install refuses whatever was written.
            Logger.d(LOGTAG, "download failed: " + e);
            state = 0;
            showDialog(7);
            return;
        }
        // The comparison ignores case, so an upper-case hex hash from the server still matches. A
        // mismatch deletes the file and reports status 8.
        if (!Md5Util.fileMd5(file.getPath()).equalsIgnoreCase(UpdateInfo.getUpdateMd5())) {
            file.delete();
            state = 0;
            showDialog(8);
            return;
        }
        // Only here are apkFile and progress 100 both set, which are the two conditions install
        // checks.
        apkFile = file;
        state = 0;
        progress = 100;
        showDialog(6);
    }

    /**
     * Makes install do nothing until another download succeeds. The file on disk is left in place.
     */
    public void resetDownload() {
        progress = 0;
        apkFile = null;
    }

    public void ignoreUpdate() {
        // Stores the current version name, or an empty one when there is no newer version, and
        // puts the update off. commit writes synchronously.
        prefs().edit().putString("ignored", versionName == null ? "" : versionName).commit();
        state = 2;
    }

    public void cancelUpdate() {
        // Puts the update off only in memory. Nothing is stored, so the next check still reports a
        // newer version.
        state = 2;
    }

    /** Only an apk that passed its MD5 check is handed to the installer. */
    public void install() {
        // Both conditions are needed: progress reaches 100 only after a verified download, and
        // resetDownload clears apkFile without touching the file.
        if (apkFile == null || progress != 100) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is needed because the held context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
