/*
 * Subclasses supply getParser. requestChannelCache uses it with AppPreferences' download records
 * to replay a stored reply, off the main thread, through the same parser that server replies go
 * to. Each instance creates its own RequestManager, with its own thread pool and id counter.
 */
package com.quadarix.helper.base;

import android.content.Context;
import android.text.TextUtils;

import com.quadarix.app.AppContext;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;
import com.quadarix.model.BaseParser;

/**
 * Base of the request helpers: the context, the HTTP request manager, the server addresses and
 * the cached replies that a parser can be handed again.
 */
public abstract class BaseRequester {
    private static final String TAG = "ApiRequester";

    protected Context context;
    protected RequestManager requestManager = new RequestManager();

    protected BaseRequester() {
        // Prefers the application context so that no page is held. It falls back to the context
        // AppPreferences holds when AppContext has none.
        context = AppContext.getContext() != null ? AppContext.getContext().getApplicationContext()
                : AppPreferences.getInstance().getContext();
    }

    /** The parser for a cache key, or null when the key has none. */
    public abstract BaseParser getParser(String code);

    /** "http://host" of a server by its domain key (AppPreferences' domain map, from R.string). */
    protected String urlPrefix(String key) {
        return AppPreferences.getInstance().getDomainUrl(key);
    }

    protected String stringUrl(int resId) {
        return context.getString(resId);
    }

    protected void logUrl(String text) {
        StatsReporter.logDebug(TAG, text);
    }

    /**
     * Hands the cached reply for key to its parser, whose callback becomes f, and returns 0; -1
     * when there is none. A cached reply serves once: the next request for it goes to the server,
     * whose reply the parser caches again.
     */
    protected int requestChannelCache(String key, DataLoadCallback f) {
        AppPreferences prefs = AppPreferences.getInstance();
        // No record, or progress 2 (already replayed), means there is nothing to replay.
        if (!prefs.hasDownloadTask(key) || prefs.getDownloadProgress(key) == 2) {
            return -1;
        }
        // The stored reply text is read through getDownloadPath.
        String body = prefs.getDownloadPath(key);
        BaseParser parser = getParser(key);
        if (parser == null || TextUtils.isEmpty(body)) {
            return -1;
        }
        logUrl("cache " + key);
        // Set before posting, so the callback is already in place when deliver runs on the worker
        // thread.
        parser.setCallback(f);
        // Final copies for the anonymous Runnable.
        final String cacheKey = key;
        final String cached = body;
        final BaseParser cacheParser = parser;
        requestManager.post(new Runnable() {
            @Override
            public void run() {
                // Parsing runs on a RequestManager worker thread, not on the caller's thread.
                int result = cacheParser.parseBody(cached);
                // after the parser, which may have stored the same reply again
                AppPreferences.getInstance().saveDownload(cacheKey, cached, 2);
                // Called on the same worker thread, after the record has been marked as served.
                cacheParser.deliver(result);
            }
        });
        return 0;
    }
}
