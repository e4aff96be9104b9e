/*
 * Static queries about the active network through ConnectivityManager. Each call reads the state
 * again, and a missing service or no active network counts as no connection.
 */
package com.fennolor.vpn.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the active network connection.
 */
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active; the callers below treat
        // both cases as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the type, so a Wi-Fi network that is still connecting also counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A mobile connection faster than 2G.
     */
    public static boolean is3GOr4G(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi, Ethernet and any other non-mobile types are excluded here.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            // Every other subtype counts as faster, for example LTE, including subtypes added in
            // later platform versions.
            default:
                return true;
        }
    }
}
