/*
 * Subclasses implement only run(), which reads responseBody and calls setResult. parseBody and
 * deliver can also be called separately, so a caller may parse first and report later. The static
 * handler posts every result to the main looper. parseItem is a shared helper that turns one list
 * entry into a ProgramItem3.
 */
package com.quadarix.model;

import android.os.Handler;
import android.os.Looper;

import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;

import org.json.JSONObject;

/**
 * Base of the response parsers. parse(body) runs on the request thread: it hands the body to
 * run(), which fills the parser's fields and stores its code with setResult (2 success, 1
 * failure); then the callback gets that code on the main thread.
 */
public abstract class BaseParser implements Runnable {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected String responseBody = "";
    /**
     * Starts at 1 and is reset to 1 before every run(), so a run() that never calls setResult
     * reports failure.
     */
    private int resultCode = 1;
    private DataLoadCallback callback;

    public void setCallback(DataLoadCallback callback) {
        this.callback = callback;
    }

    protected void setResult(int code) {
        resultCode = code;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** A null body is a failed request: run() is skipped and the callback gets 1. */
    public void parse(String body) {
        deliver(parseBody(body));
    }

    /** Runs run() on the body and returns the code it stored; 1 for a null body. */
    public int parseBody(String body) {
        int code = 1;
        if (body != null) {
            // The lock keeps two parses on the same parser from mixing responseBody, the fields
            // run() fills and the stored code.
            synchronized (this) {
                responseBody = body;
                resultCode = 1;
                run();
                code = resultCode;
            }
        }
        return code;
    }

    /** Hands the code to the callback on the main thread. */
    public void deliver(final int result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the posted task runs, not when deliver is called, so
                // one cleared with setCallback(null) in between drops the result.
                DataLoadCallback target = callback;
                if (target != null) {
                    target.onResult(result);
                }
            }
        });
    }

    /** Keeps a body for requestChannelCache (BaseRequester) under the key that getParser knows. */
    protected void saveCache(String key, String body) {
        AppPreferences.getInstance().saveDownload(key, body, 1);
    }

    /** One poster entry of a list reply. */
    protected ProgramItem3 parseItem(JSONObject obj, String contentType) {
        ProgramItem3 item = new ProgramItem3();
        item.sid = obj.optString("sid");
        item.title = obj.optString("title");
        item.imageUrl = obj.optString("icon1");
        item.imgUrl = item.imageUrl;
        // Missing keys become "" through optString; linkValue falls back to the sid and itemType
        // to -1, so {"sid":"7"} gives linkValue "7".
        item.linkValue = obj.optString("linkValue", item.sid);
        item.contentType = obj.optInt("linkType", 1);
        // what OK on a list item routes by (ProgramItem's fields, as HomePageParser fills them)
        ((ProgramItem) item).contentType = obj.optString("contentType");
        item.linkType = obj.optInt("linkType", 1);
        item.itemType = obj.optInt("itemType", -1);
        item.subType = obj.optInt("subType");
        item.type = obj.optInt("type");
        item.duration = obj.optInt("duration");
        item.tagCode = obj.optString("tagCode");
        item.tagUrl = obj.optString("tagUrl");
        item.iconCode = obj.optString("iconCode");
        item.recommendTitle = obj.optString("recommendTitle");
        item.singerCode = obj.optString("singerCode");
        item.rankCode = obj.optString("rankCode");
        item.rankType = obj.optString("rankType");
        item.collectType = contentType;
        return item;
    }

    @Override
    public abstract void run();
}
