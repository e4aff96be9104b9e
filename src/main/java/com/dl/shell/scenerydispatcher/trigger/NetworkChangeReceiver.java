/*
 * Reacts to three broadcasts. A connectivity change onto Wi-Fi with a non-empty SSID dispatches
 * "scenery_netsafe" with the SSID. The restart action clears the stored restart time and calls
 * TriggerManager.start. The periodic action dispatches "scenery_flashlight" with an empty bundle.
 * TriggerManager registers this receiver for all three actions and schedules the alarms that send
 * the two package-specific ones.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneryManager;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final static boolean DEBUG = Logger.isDebugEnabled();

    /**
     * Returns false when there is no active network, and true only when the active network's type
     * is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (null == network) {
            return false;
        } else {
            return (ConnectivityManager.TYPE_WIFI == network.getType());
        }
    }

    /**
     * getSSID wraps names in double quotes, so "\"Home\"" becomes Home. A missing WifiInfo or an
     * empty SSID yields "".
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Changes onto mobile data, or a loss of connectivity, dispatch nothing.
            if (!isWifiConnected(context)) {
                return;
            }

            String ssid = getWifiSsid(context);
            if (DEBUG) {
                Logger.debug("ShellScene", "wifi changed, current ssid = " + ssid);
            }
            if (TextUtils.isEmpty(ssid)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra_shell_scene_netchange_ssid", ssid);
            SceneryManager.getInstance().dispatch("scenery_netsafe", bundle);
        } else if (TextUtils.equals(context.getPackageName() + "_action_scene_periodtask_restart", action)) {
            if (DEBUG) {
                Logger.debug("ShellScene", "重启周期应用检测检测");
            }
            // Resetting the restart time to 0 first makes TriggerManager.start take its register
            // branch instead of scheduling another restart alarm.
            SceneryPreferences.setPeriodTaskRestartTime(context, 0L);
            TriggerManager.getInstance().start(context);
        } else if(TextUtils.equals(context.getPackageName()+ "_action_scene_periodtask",action)) {
            Bundle bundle = new Bundle();
            SceneryManager.getInstance().dispatch("scenery_flashlight", bundle);

        }
    }
}
