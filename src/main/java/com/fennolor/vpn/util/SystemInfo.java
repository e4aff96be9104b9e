/*
 * Static reads of device facts. The display size comes from the system Resources rather than an
 * activity, and the country comes from the default Locale, which can be an empty string.
 */
package com.fennolor.vpn.util;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Screen size in pixels, country and SDK level.
 */
public class SystemInfo {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
