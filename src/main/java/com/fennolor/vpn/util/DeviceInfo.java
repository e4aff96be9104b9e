/*
 * Reads package manager facts about this app and falls back to empty or zero values instead of
 * throwing.
 */
package com.fennolor.vpn.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fennolor.ui.MainApplication;

/**
 * Facts about this install of the app.
 */
public class DeviceInfo {
    /**
     * The package that installed the app, empty when unknown.
     */
    public static String getChannel() {
        Context context = MainApplication.getInstance();
        // The installer can be null, for example when no installer is recorded, hence the
        // empty-string fallback.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(MainApplication.getInstance());
        return info == null ? 0 : info.versionCode;
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        // firstInstallTime is in milliseconds since the epoch and stays the same across updates; 0
        // means the lookup failed.
        return info == null ? 0 : info.firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags of 0 fetch only the basic fields, which is all that the callers here read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
