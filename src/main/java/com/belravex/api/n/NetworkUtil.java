/*
 * Answers the SDK's network questions: whether the active network is connected, using ApiConfig's
 * stored context; the first non-loopback IPv4 address of any interface; and the Wi-Fi MAC address.
 * Each returns a fixed fallback instead of null.
 */
package com.belravex.api.n;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.belravex.api.c.ApiConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        Context context = ApiConfig.getContext();
        // Without a context from ApiConfig.init, the network is reported as down.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getLocalIp(Context context) {
        try {
            // Interface order decides which address wins when several exist, for example Wi-Fi and
            // Ethernet. The context argument is not used.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null interface list, falls back to the loopback address.
            Logger.d("NetworkUtil", "no address: " + e);
        }
        return "127.0.0.1";
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        // Falls back to a fixed zero address when the Wi-Fi service or its connection info gives
        // none.
        return mac == null ? "00:00:00:00:00:00" : mac;
    }
}
