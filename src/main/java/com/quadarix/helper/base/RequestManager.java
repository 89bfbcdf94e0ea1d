/*
 * One cached thread pool and one main-looper Handler per instance. lastId counts up under the
 * object lock, so the ids from one instance start at 1 and keep increasing. There are two delivery
 * paths: a ResponseListener gets the raw body on the worker thread, while a DataLoadCallback gets
 * only 2 or 1 on the main thread. LocalRequest work follows the callback path but passes on its
 * own int result.
 */
package com.quadarix.helper.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadarix.core.LocalRequest;
import com.quadarix.core.ResponseListener;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the requests over HTTP on a background thread. Each request gets an id at once; the
 * work starts after the caller's main-thread step, so the caller has stored that id when the
 * reply reaches its ResponseListener. Parsing runs on the background thread too, and the
 * parser's callback gets its result on the main thread.
 */
public class RequestManager {
    private static final String TAG = "RequestManager";
    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * 0 means no request has been made yet, so the first id is 1.
     */
    private int lastId = 0;

    public synchronized int request(String url, ResponseListener listener) {
        final int id = ++lastId;
        // The listener is set and the callback is null, so the body goes to the listener
        // unchanged.
        send(url, id, listener, null);
        return id;
    }

    /** A subject page by its own URL; the callback only learns whether it came. */
    public synchronized int requestSubjectPage(Context context, String url, DataLoadCallback callback, String subjectType, String subjectSid) {
        // subjectType and subjectSid appear only in the log line. Only the URL is fetched.
        final int id = ++lastId;
        StatsReporter.logDebug(TAG, "subject " + subjectType + "/" + subjectSid + ": " + url);
        send(url, id, null, callback);
        return id;
    }

    /** A request whose text is its URL; the callback only learns whether it came. */
    public synchronized int requestWithContext(Context context, String text, DataLoadCallback callback) {
        // The text is sent as the URL of a GET.
        final int id = ++lastId;
        send(text, id, null, callback);
        return id;
    }

    /** Runs a local request off the main thread; its callback gets the result on the main thread. */
    public void execute(final LocalRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // load runs on a worker thread, and its int result reaches the callback unchanged.
                final int result = request.load();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read after load, on the main thread, so one set during
                        // load is used. If it is null, no one is told.
                        DataLoadCallback f = request.getCallback();
                        if (f != null) {
                            f.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /** Runs the work off the main thread. */
    public void post(Runnable work) {
        // No id and no move to the main thread: the work has to post its own results.
        executor.execute(work);
    }

    private void send(final String url, final int id, final ResponseListener listener, final DataLoadCallback callback) {
        // Passing through the main thread delays the GET until the current main-thread task ends.
        // A caller on the main thread has therefore stored the returned id before any reply can
        // arrive. That ordering does not hold for a caller on another thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String body = get(url);
                        // A listener takes precedence over a callback. With neither, the reply is
                        // fetched and dropped.
                        if (listener != null) {
                            // Called on the worker thread, with a body that may be null.
                            listener.onResponse(id, body);
                        } else if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, a 404 or a timeout gives a null body and so 1,
                                    // while any 2xx reply, even with an empty body, gives 2.
                                    callback.onResult(body != null ? 2 : 1);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /** The body of a GET, or null on any failure or a status other than 2xx. */
    static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            // For example, a 304 or a 500 returns null before any body is read.
            if (status < 200 || status >= 300) {
                StatsReporter.logDebug(TAG, "status " + status + ": " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // Always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            StatsReporter.logDebug(TAG, "failed: " + url + " " + e);
            return null;
        } finally {
            // Runs on every path, including the early null returns and caught exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
