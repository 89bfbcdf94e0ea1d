/*
 * Callers fill a builder with add and addNumber, then pass it to build or buildFromBase, which
 * append its query text to base plus path.
 */
package com.quadarix.helper.url;

import com.quadarix.helper.AppPreferences;

/** Builds a request URL: server, path and "?a=1&b=2" parameters, values as the caller gives them. */
public class UrlBuilder {
    private final StringBuilder query = new StringBuilder();

    public UrlBuilder add(String name, String value) {
        // The first parameter gets no separator and later ones get '&', and a null value becomes
        // empty: add("a", null) then addNumber("b", 2) gives "a=&b=2".
        query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(value == null ? "" : value);
        return this;
    }

    public UrlBuilder addNumber(String name, int value) {
        return add(name, String.valueOf(value));
    }

    /** The server of a domain key, the path of a string resource, and the parameters. */
    public static String build(String domainKey, int pathResId, UrlBuilder params) {
        AppPreferences prefs = AppPreferences.getInstance();
        return buildFromBase(prefs.getDomainUrl(domainKey), prefs.getContext().getString(pathResId), params);
    }

    public static String buildFromBase(String base, String path, UrlBuilder params) {
        String url = base + path;
        if (params == null || params.query.length() == 0) {
            return url;
        }
        // A path that already holds '?' gets the parameters after '&': path "/list?x=1" with "b=2"
        // ends in "/list?x=1&b=2".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + params.query;
    }
}
