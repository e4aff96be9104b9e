/*
 * Static shortcuts that forward flush, event logging and stop to the DxStatManager singleton,
 * creating it on first use.
 */
package com.fennolor.ui.analytics.reporting;

public class EventLogger {
    public static void flush() {
        DxStatManager.getInstance().flush();
    }

    public static void logEvent(String eventName, String value) {
        DxStatManager.getInstance().logEvent(eventName, value);
    }

    public static void stop() {
        DxStatManager.getInstance().stop();
    }
}
