package com.dl.shell.reflux.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * Cached from the first Context passed in; later calls reuse it whatever Context they pass.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * False when the connectivity service is unavailable or there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo wifiInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        return wifiInfo != null && wifiInfo.isConnected();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }
}
