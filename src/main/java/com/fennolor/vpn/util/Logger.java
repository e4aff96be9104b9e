/*
 * Thin static wrapper over android.util.Log; log and debug behave the same, and every call writes,
 * with no level filtering here.
 */
package com.fennolor.vpn.util;

import android.util.Log;

/**
 * The app's log: log and debug write at debug level, info at info level.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
