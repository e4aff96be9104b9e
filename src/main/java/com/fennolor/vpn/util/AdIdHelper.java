/*
 * Static helpers for device identity and screen measurements. The stored id is read lazily through
 * Preferences and then kept in a volatile field, so other threads see it. isReady only reports
 * whether that read has happened in this process.
 */
package com.fennolor.vpn.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.fennolor.ui.MainApplication;

import java.util.Locale;

/**
 * Device ids and facts. There are no Play services here, so the advertising id is a random id
 * made once and kept in the app's preferences; it is cached after the first read.
 */
public class AdIdHelper {
    private static volatile String adId;

    public static String getAdvertisingId() {
        if (adId == null) {
            adId = Preferences.getOrCreateId("ad_id");
        }
        return adId;
    }

    public static boolean isReady() {
        // Stays false until getAdvertisingId has run once in this process; it never triggers the
        // read itself.
        return adId != null;
    }

    public static String getAndroidId() {
        // Read from system settings on every call; it is not cached.
        return Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Marks this device as a test device (the debug taps on the app name).
     */
    public static void addTestDevice() {
        // Only stores the flag; nothing in this class reads it back.
        Preferences.setFlag("test_device");
    }

    /**
     * False unless the stored debug flag server_selection_disabled is set; then no server is
     * offered and a connect times out.
     */
    public static boolean isServerSelectionDisabled() {
        // Read on every call, so a changed flag takes effect without a restart.
        return Preferences.getFlag("server_selection_disabled");
    }

    public static boolean hasNavigationBar(Activity activity) {
        return navigationBarHeight(activity) > 0;
    }

    /**
     * The screen height the app can't use: real display height less the usable height.
     */
    public static int navigationBarHeight(Activity activity) {
        // getRealMetrics needs API 17, so older devices report no bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // For example, a real height of 1920 and a usable height of 1794 give 126; max keeps
        // unexpected metrics from producing a negative height.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
