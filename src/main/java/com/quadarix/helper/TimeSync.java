/*
 * Keeps a single offset between the server clock and the device clock and adds it to the device
 * time on every read. Changes to the device clock after a sync therefore still shift the result.
 * Until the first successful sync the offset is 0, which means plain device time.
 */
package com.quadarix.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The app's clock: the device clock moved by the offset to the server time last synced. */
public class TimeSync {
    private static long offsetMillis;

    /** Sets the clock to the server's time, given as "yyyy-MM-dd HH:mm:ss"; a bad date is ignored. */
    public static void sync(String serverDate) {
        try {
            // Parsed in the device's default time zone. A fresh formatter is made on each call
            // because SimpleDateFormat is not thread-safe.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverDate);
            // For example, if the server is 90 seconds ahead of the device, the offset is 90000.
            offsetMillis = date.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            StatsReporter.logDebug("TimeSync", "bad server date " + serverDate);
        }
    }

    public static long currentMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public static Date getCurrentDate() {
        return new Date(currentMillis());
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getCurrentDate());
    }
}
