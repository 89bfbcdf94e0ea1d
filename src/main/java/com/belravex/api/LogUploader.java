/*
 * Queues log posts on a single background thread, so uploads go out in call order and never block
 * the caller.
 */
package com.belravex.api;

import com.belravex.api.c.ApiConfig;
import com.belravex.api.n.HttpClient;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends log lines to the log server one at a time, off the caller's thread.
 */
public class LogUploader {
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static void upload(final String type, final String content) {
        sender.execute(new Runnable() {
            public void run() {
                try {
                    // Only the type is URL-encoded. The content goes unencoded as the POST body,
                    // and HttpClient's result is ignored.
                    HttpClient.post(ApiConfig.getLogUrl() + "?type=" + URLEncoder.encode(type, "UTF-8"), content);
                } catch (java.io.UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
