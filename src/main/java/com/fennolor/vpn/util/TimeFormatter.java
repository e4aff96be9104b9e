/*
 * Truncates to whole seconds and never wraps hours: 3,725,999 ms gives 01:02:05.
 */
package com.fennolor.vpn.util;

import java.util.Locale;

/**
 * Formats a duration as hh:mm:ss.
 */
public class TimeFormatter {
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
