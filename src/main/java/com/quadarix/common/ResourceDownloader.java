/*
 * Runs each download on a new thread. The thread streams the URL into the target file, reports
 * progress to the handler chosen by the task's code, then checks the file's md5. The final status
 * is posted to the main looper, where the task gets 2 for success or 1 for any failure before the
 * same handler gets the status message. The two handlers are static and shared by all downloads,
 * so a code without a registered handler gets no messages.
 */
package com.quadarix.common;

import android.os.Handler;
import android.os.Looper;

import com.belravex.api.n.Md5Util;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.SubpackageDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a subpackage file in the background. The kids or sports handler receives the
 * progress as message what 0..100, then 1001 when the file is stored and its md5 matches, 1002
 * when the download fails, 1003 when the md5 does not match (the file is deleted); the task
 * learns the end on the main thread first.
 */
public class ResourceDownloader {

    private static Handler sportsHandler;
    private static Handler kidsHandler;

    public static void setSportsHandler(Handler handler) {
        sportsHandler = handler;
    }

    public static void setKidsHandler(Handler handler) {
        kidsHandler = handler;
    }

    public static void download(final String url, final SubpackageDownloadTask task, final String path,
            final String md5) {
        new Thread() {
            @Override
            public void run() {
                String code = task.getCode();
                // Starts as success; the mismatch and catch branches overwrite it.
                int status = 1001;
                File file = new File(path);
                try {
                    // A path with no parent directory throws here and ends as 1002, like any other
                    // exception in this block.
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any response code other than 200 counts as a failed download.
                    if (conn.getResponseCode() != 200) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    // Is -1 when the server sends no length, and progress then stays at 0.
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int percent = -1;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // With a total of 1,000,000 bytes, after 16384 bytes the percent is 1. A
                        // message goes out only when the whole-number percent changes.
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            send(code, percent);
                        }
                    }
                    out.close();
                    in.close();
                    // A null expected md5 never matches, so that case ends as 1003.
                    if (!Md5Util.fileMd5(path).equalsIgnoreCase(md5)) {
                        StatsReporter.logDebug("ResourceDownLoad", "md5 mismatch for " + code);
                        file.delete();
                        status = 1003;
                    }
                } catch (Exception e) {
                    StatsReporter.logDebug("ResourceDownLoad", "download failed: " + e);
                    file.delete();
                    status = 1002;
                }
                // told on the main thread, after the caller has marked the download as running
                final String doneCode = code;
                final int doneStatus = status;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onResult(doneStatus == 1001 ? 2 : 1);
                        send(doneCode, doneStatus);
                    }
                });
            }
        }.start();
    }

    private static void send(String code, int what) {
        // Only the codes kids and sports reach a handler. Progress messages are sent from the
        // download thread, not the main thread.
        Handler handler = "kids".equals(code) ? kidsHandler : "sports".equals(code) ? sportsHandler : null;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
