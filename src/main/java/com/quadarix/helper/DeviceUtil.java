/*
 * Gathers device and app identifiers from the file system, WifiManager, Build fields, the package
 * manager and PinStore. Every getter turns a missing or failing source into an empty string rather
 * than null or an exception. The exceptions are getSeries and getPinCode, which return whatever
 * they are given.
 */
package com.quadarix.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belravex.api.n.PinStore;

import java.io.BufferedReader;
import java.io.FileReader;

/** What the requests tell the server about this device and this app. */
public class DeviceUtil {
    /** The wired MAC, "" when the device has none. */
    public static String getMac(Context context) {
        // Reads the first line of the eth0 sysfs address file; a missing file or a read error
        // lands in the catch and gives an empty string.
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
            String mac = reader.readLine();
            reader.close();
            return mac == null ? "" : mac.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager and missing connection info both lead to null here, which becomes
        // an empty string below.
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    public static String getProductModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getProductSerial() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getProductVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** The manifest's meta-data "promotionChannel", "" without one. */
    public static String getPromotionChannel(Context context) {
        try {
            // GET_META_DATA is required, or the package manager leaves metaData unfilled.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("promotionChannel") != null) {
                // String.valueOf lets a meta-data value that is not a string, such as a number,
                // come back as text.
                return String.valueOf(info.metaData.get("promotionChannel"));
            }
        } catch (Exception e) {
            // The failure is only logged; the method then falls through to the empty result.
            StatsReporter.logDebug("DeviceUtil", "no promotion channel: " + e);
        }
        return "";
    }

    /** The app's series: its package name. */
    public static String getSeries(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; a lookup failure gives an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The phone-helper PIN from the pairing server. */
    public static String getPinCode() {
        return PinStore.getPin();
    }
}
