/*
 * Thin wrappers over android.util.Log for the shell modules. The four is* checks return the same
 * flag and the write methods never check it, so callers guard their messages themselves, as
 * GridUtils does.
 */
package com.dl.shell.common.utils;

import android.util.Log;

/**
 * The log of the shell modules. The is* checks all read one switch, on when the tag "DLShell" is
 * loggable at debug level (adb shell setprop log.tag.DLShell DEBUG). log, debug and d write at
 * debug level, info at info level.
 */
public class Logger {

    public static boolean isEnabled() {
        // Android's default level for a tag is INFO, so this is false until the property raises
        // it.
        return Log.isLoggable("DLShell", Log.DEBUG);
    }

    public static boolean isLogEnabled() {
        return isEnabled();
    }

    public static boolean isDebug() {
        return isEnabled();
    }

    public static boolean isDebugEnabled() {
        return isEnabled();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
