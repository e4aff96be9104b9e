/*
 * Sends one analytics event to two sinks: the EventLogger wrapper and Firebase Analytics. Firebase
 * gets the category as the event name and a bundle holding the category and the label.
 */
package com.fennolor.ui.analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.fennolor.ui.MainApplication;
import com.fennolor.ui.analytics.reporting.EventLogger;
import com.fennolor.vpn.util.AdIdHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static Handler handler = null;

    public static void logEvent(final String eventCategory, final String label) {
        // A null label is sent as an empty string to both sinks.
        String eventLabel = label == null ? "" : label;
        EventLogger.logEvent(eventCategory, eventLabel);
        // Uses the top activity when there is one, otherwise the application context.
        Context ctx = MainApplication.getInstance().getTopActivity();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ctx == null ? MainApplication
                .getInstance().getApplicationContext() : ctx);
        Bundle bundle = new Bundle();
        bundle.putString("Event", eventCategory);
        bundle.putString("action", eventLabel);
        analytics.logEvent(eventCategory, bundle);
        if (AdIdHelper.isReady()) {
        }
    }
}
