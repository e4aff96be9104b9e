/*
 * Eager singleton that decides when to send a "living" heartbeat. Hours are stored as numbers in
 * yyyyMMddHH form in the GMT+08 zone, and elapsed hours are their plain difference. checkHeartbeat
 * sends only while connected, waiting two hours on Wi-Fi, six on 3G/4G and eleven on other
 * connections. recordHeartbeat sends the event and stores the current hour.
 */
package com.fennolor.ui.analytics.job;

import com.fennolor.ui.MainApplication;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.util.NetworkUtils;
import com.fennolor.vpn.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HeartbeatTracker {
    private static final HeartbeatTracker instance = new HeartbeatTracker();

    private HeartbeatTracker() {
    }

    public static HeartbeatTracker getInstance() {
        return instance;
    }

    private int hoursSinceLastBeat() {
        int lastBeatHour = Preferences.getLastHeartbeatHour();
        int thisHour = currentHour();
        // Both values are in yyyyMMddHH form, so two readings taken on the same date two hours
        // apart differ by exactly 2.
        return (thisHour - lastBeatHour);
    }

    private boolean isTwoHoursElapsed() {
        return (hoursSinceLastBeat() >= 2);
    }

    private boolean isSixHoursElapsed() {
        return (hoursSinceLastBeat() >= 6);
    }

    private boolean isElevenHoursElapsed() {
        return (hoursSinceLastBeat() >= 11);
    }

    /**
     * eventAction is not used; the category becomes the label of a "living" event.
     */
    public void recordHeartbeat(String eventCategory, String eventAction) {
        AnalyticsTracker.logEvent("living", eventCategory);
        Preferences.setLastHeartbeatHour(currentHour());
    }

    public void checkHeartbeat() {
        if (NetworkUtils.isConnected(MainApplication.getInstance().getApplicationContext())) {
            if (NetworkUtils.isWifi(MainApplication.getInstance().getApplicationContext())) {
                if (isTwoHoursElapsed()) {
                    recordHeartbeat("forceHeartOnWifi", "");
                }
            } else if (NetworkUtils.is3GOr4G(MainApplication.getInstance().getApplicationContext())) {
                if (isSixHoursElapsed()) {
                    recordHeartbeat("forceHeartOn3G_4G", "");
                }
            } else {
                if (isElevenHoursElapsed()) {
                    recordHeartbeat("forceHeartOn2G", "");
                }
            }
        }
    }

    public int currentHour() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            String hour = format.format(new Date());
            return Integer.parseInt(hour);
        } catch (Exception e) {
        }
        // If formatting or parsing throws, 0 is returned, and recordHeartbeat then stores it as
        // the last heartbeat hour.
        return 0;
    }
}
