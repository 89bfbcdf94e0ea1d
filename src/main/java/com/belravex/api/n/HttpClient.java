/*
 * Sends one request per call over HttpURLConnection. A null body means GET; any non-null body,
 * even an empty one, means POST with UTF-8 bytes. The response text is decoded as UTF-8.
 */
package com.belravex.api.n;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET and POST; null on any failure.
 */
public class HttpClient {
    public static String get(String url) {
        return send(url, null);
    }

    public static String post(String url, String body) {
        // A null body becomes empty, so post always sends a POST and never a GET.
        return send(url, body == null ? "" : body);
    }

    private static String send(String url, String body) {
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read, so a dead server cannot stall the
            // calling thread indefinitely.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, such as 201 or 204, counts as failure and returns null.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (IOException e) {
            Logger.d("HttpClient", url + ": " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns and the failure return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
