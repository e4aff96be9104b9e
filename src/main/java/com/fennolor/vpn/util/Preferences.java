/*
 * Keeps the app's small persistent settings as static getters and setters over one private
 * SharedPreferences file, which prefs() opens by name on every call. Each setter writes with
 * apply(). The value is in memory at once, so a getter called right after sees it, and it reaches
 * disk later. A getter falls back to false, 0 or an empty string for a key that was never written.
 * Ids made on first use go through getOrCreateId, which stores a random UUID once and returns the
 * same value from then on.
 */
package com.fennolor.vpn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennolor.ui.MainApplication;

import java.util.UUID;

/**
 * The app's settings, in one private preferences file of MainApplication. SharedPreferences is
 * thread-safe; the values made on first use are made under the class lock.
 */
public class Preferences {
    private static SharedPreferences prefs() {
        // The same file name and mode on every call, so every method here reads and writes one
        // shared file.
        return MainApplication.getInstance().getSharedPreferences("vpn_settings", Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch() {
        // The default is true, so a fresh install reads as a first launch until
        // setFirstLaunch(false) has been stored.
        return prefs().getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean("first_launch", firstLaunch).apply();
    }

    public static void setFirstLaunchTime(long time) {
        prefs().edit().putLong("first_launch_time", time).apply();
    }

    /**
     * The serverId of the server that last connected, as saveServerId() stored it.
     */
    public static String getSavedServerId() {
        // Returns an empty string when no server has been saved yet.
        return prefs().getString("server_id", "");
    }

    public static void saveServerId(String serverId) {
        prefs().edit().putString("server_id", serverId).apply();
    }

    public static long getLastPauseTime() {
        // Returns 0 until savePauseTime has run once.
        return prefs().getLong("pause_time", 0);
    }

    public static void savePauseTime() {
        // Stores epoch milliseconds from the wall clock, so the value moves if the device clock is
        // changed.
        prefs().edit().putLong("pause_time", System.currentTimeMillis()).apply();
    }

    public static long getLastLiveTime() {
        return prefs().getLong("live_time", 0);
    }

    public static void saveLastLiveTime() {
        prefs().edit().putLong("live_time", System.currentTimeMillis()).apply();
    }

    public static int getLastHeartbeatHour() {
        return prefs().getInt("heartbeat_hour", 0);
    }

    public static void setLastHeartbeatHour(int hour) {
        prefs().edit().putInt("heartbeat_hour", hour).apply();
    }

    /**
     * A random id made on first use and kept from then on.
     */
    public static synchronized String getClientId() {
        return getOrCreateId("client_id");
    }

    static synchronized String getOrCreateId(String key) {
        // The empty default marks a missing id. A fresh UUID is then stored with apply() and
        // returned. Because apply() updates the in-memory map before returning, and both methods
        // lock on the class, a second caller reads the stored id instead of making another.
        String id = prefs().getString(key, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(key, id).apply();
        }
        return id;
    }

    public static boolean isInstallInfoSent() {
        return prefs().getBoolean("install_info_sent", false);
    }

    public static void setInstallInfoSent(boolean sent) {
        prefs().edit().putBoolean("install_info_sent", sent).apply();
    }

    public static String getDeepLink() {
        return prefs().getString("deep_link", "");
    }

    public static void setDeepLink(String deepLink) {
        prefs().edit().putString("deep_link", deepLink).apply();
    }

    public static int getDeepLinkRetry() {
        return prefs().getInt("deep_link_retry", 0);
    }

    public static void setDeepLinkRetry(int retry) {
        prefs().edit().putInt("deep_link_retry", retry).apply();
    }

    public static long getDeepLinkTime() {
        return prefs().getLong("deep_link_time", 0);
    }

    public static void setDeepLinkTime(long time) {
        prefs().edit().putLong("deep_link_time", time).apply();
    }

    public static void setDeepLinkFetchVersion(int versionCode) {
        prefs().edit().putInt("deep_link_version", versionCode).apply();
    }

    /**
     * True until a deep link answer has been stored for this version of the app.
     */
    public static boolean shouldFetchDeepLink() {
        // With nothing stored, the default 0 differs from any nonzero version code, so a fresh
        // install fetches. After setDeepLinkFetchVersion(current) this returns false until an app
        // update changes the version code.
        return prefs().getInt("deep_link_version", 0) != DeviceInfo.getVersionCode();
    }

    static boolean getFlag(String key) {
        // Returns false for any key that setFlag has never touched.
        return prefs().getBoolean(key, false);
    }

    static void setFlag(String key) {
        // Can only turn a key on: no method here writes false for these keys.
        prefs().edit().putBoolean(key, true).apply();
    }
}
