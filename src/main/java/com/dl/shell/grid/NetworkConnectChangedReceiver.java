/*
 * Handles a single connectivity-change broadcast. On a connected Wi-Fi network it notifies
 * AdPullController and starts the PullScheduler pull chain; on a connected mobile network it only
 * notifies AdPullController. After any connectivity action, whatever the network state, it
 * unregisters itself through the static fields, so each registration acts on at most one such
 * broadcast.
 */
package com.dl.shell.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.download.AdPullController;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * This must be the same object that was registered; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public static NetworkConnectChangedReceiver connectReceiver;

    /**
     * Reset to false after unregistering, which stops a second unregister call and the exception
     * it would raise.
     */
    public static boolean registered = false;

    public void unregister(Context context) {
        // Does nothing if the receiver was never registered, has no stored instance or no context
        // was given.
        if (registered && connectReceiver != null && context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                appContext.unregisterReceiver(connectReceiver);
                registered = false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Null when the device has no active network; that case is only logged below.
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null) {
                if (activeNetInfo.isConnected()) {
                    // Only Wi-Fi starts the full pull chain. Mobile data gets just the controller
                    // callback, and any other connected type is neither logged nor acted on.
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (Logger.isEnabled()) {
                            Logger.debug("SDKGrid", "Receiver 当前WiFi连接可用");
                        }
                        AdPullController.onNetworkConnected();
                        PullScheduler.startPullChain("wifi");
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (Logger.isEnabled()) {
                            Logger.debug("SDKGrid", "Receiver 当前移动网络连接可用");
                        }
                        AdPullController.onNetworkConnected();
                    }
                } else {
                    if (Logger.isEnabled()) {
                        Logger.debug("SDKGrid", "Receiver 当前没有网络连接，请确保你已经打开网络1");
                    }
                }
            } else {
                if (Logger.isEnabled()) {
                    Logger.debug("SDKGrid", "Receiver 当前没有网络连接，请确保你已经打开网络2");
                }
            }

            // Runs after every connectivity action, including the disconnected cases, so the
            // receiver stops listening after its first broadcast.
            unregister(context);
        }
    }

}
