/*
 * Checks the statistics jobs by reading back the events the local backend recorded under two
 * paths, DX and stats/firebase. count filters TestBackend.events() by path and event name, and by
 * params.value when one is given. awaitCount waits for at least the expected number, then waits
 * 300 ms more and requires exact equality, so a duplicate send fails. Events from earlier tests
 * and from the app's start stay in the backend, so tests count relative to a `before` value.
 * Network state is set on the ConnectivityManager shadow, and heartbeats are triggered by
 * broadcasting the alarm action.
 */
package com.fennolor.ui.analytics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fennolor.ui.MainApplication;
import com.fennolor.ui.analytics.job.HeartbeatScheduler;
import com.fennolor.ui.analytics.job.HeartbeatTracker;
import com.fennolor.vpn.util.Preferences;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics jobs, read back from the stats replacement (DX core: stats/api/data, Firebase: stats/firebase).
 * DX reports only with WRITE_SETTINGS; Robolectric's app ops allow it (MODE_ALLOWED) unless a test sets another mode.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {
    private static final String DX = "stats/api/data";
    /**
     * 6 × 3,600,000 = 21,600,000 ms.
     */
    private static final long SIX_HOURS = 6 * 60 * 60 * 1000L;

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** How many events named event (with this value, when given) the stats replacement got on path. */
    private static int count(String path, String event, String value) throws Exception {
        int n = 0;
        for (JSONObject body : TestBackend.events()) {
            // optString yields an empty string for a missing event name, so such bodies never
            // match. params is read only when a value is given, and getJSONObject throws if it is
            // absent.
            if (path.equals(body.getString("path")) && event.equals(body.optString("event"))
                    && (value == null || value.equals(body.getJSONObject("params").optString("value")))) {
                n++;
            }
        }
        return n;
    }

    private static void awaitCount(int expected, String path, String event, String value) throws Exception {
        TestBackend.waitFor(() -> count(path, event, value) >= expected, 10000);
        // The pause after reaching the count lets any duplicate arrive before the exact check.
        Thread.sleep(300);
        assertEquals(expected, count(path, event, value));
    }

    @Test
    public void logEventReachesEachSinkOnce() throws Exception {
        // A name unique to this run, so no earlier event can match.
        String name = "probe_" + System.nanoTime();
        AnalyticsTracker.logEvent(name, "x");
        awaitCount(1, DX, name, "x");
        awaitCount(1, "stats/firebase", name, null);
    }

    @Test
    public void liveJobSendsAppLiveAtMostOncePerSixHours() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // the start's own call; a new instance, as in a new process (the JVM keeps the singleton between tests)
        new HeartbeatScheduler().scheduleHeartbeat();
        // The job registered with id 1 must repeat every six hours.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(SIX_HOURS, job.getIntervalMillis());
        // The job service must be guarded by BIND_JOB_SERVICE.
        assertEquals("android.permission.BIND_JOB_SERVICE",
                app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
        @SuppressWarnings("unchecked")
        JobService service = (JobService) Robolectric.buildService(
                (Class<JobService>) Class.forName(job.getService().getClassName())).create().get();
        int before = count(DX, "app_live", null);

        service.onStartJob(null);
        awaitCount(before + 1, DX, "app_live", null);
        // A send records the last live time, here within the past minute.
        assertTrue(System.currentTimeMillis() - Preferences.getLastLiveTime() < 60000);
        SharedPreferences settings = app.getSharedPreferences("vpn_settings", Context.MODE_PRIVATE);
        // One minute short of six hours: no send. Exactly six hours: a send. The total of before +
        // 2 proves the middle call sent nothing.
        settings.edit().putLong("live_time", System.currentTimeMillis() - SIX_HOURS + 60000).commit();
        service.onStartJob(null);
        settings.edit().putLong("live_time", System.currentTimeMillis() - SIX_HOURS).commit();
        service.onStartJob(null);
        awaitCount(before + 2, DX, "app_live", null);
    }

    @Test
    public void installInfoIsSentOnceAcrossTwoStarts() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        int before = count(DX, "install_info", null);
        TestBackend.waitFor(() -> count(DX, "install_info", null) > before, 10000);
        // A second start: the looper idle and the pause give its work time to run, and the total
        // of before + 1 shows it did not send install_info again.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        awaitCount(before + 1, DX, "install_info", null);
        assertTrue(Preferences.isInstallInfoSent());
    }

    private static void network(int type, int subtype, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a network with the given type and subtype, marked available, and connected or
        // disconnected as asked.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Sets the stored beat, sends the alarm broadcast and tells whether a heartbeat was recorded. */
    private static boolean beatAfter(int storedHour) {
        // A heartbeat is counted as recorded when the stored hour has changed after the broadcast.
        Preferences.setLastHeartbeatHour(storedHour);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("vpn.fast.free.job.action"));
        shadowOf(Looper.getMainLooper()).idle();
        return Preferences.getLastHeartbeatHour() != storedHour;
    }

    @Test
    public void heartbeatThresholdsFollowTheNetwork() throws Exception {
        int now = HeartbeatTracker.getInstance().currentHour();
        int before = count(DX, "living", "forceHeartOnWifi");
        network(ConnectivityManager.TYPE_WIFI, 0, true);
        // On wifi a beat needs two hours since the last one: one hour gives none, two give one.
        assertTrue(!beatAfter(now - 1) && beatAfter(now - 2));
        // A beat stores the current hour.
        assertEquals(now, Preferences.getLastHeartbeatHour());
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        // On LTE the threshold is six hours; on EDGE it is eleven.
        assertTrue(!beatAfter(now - 5) && beatAfter(now - 6));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertTrue(!beatAfter(now - 10) && beatAfter(now - 11));
        network(ConnectivityManager.TYPE_WIFI, 0, false);
        // Without a connection there is no beat, even 1000 hours later.
        assertTrue(!beatAfter(now - 1000));
        // One forceHeartOnWifi event, from the single wifi beat above.
        awaitCount(before + 1, DX, "living", "forceHeartOnWifi");

        // a beat three hours ago, as the clock read then: the hour of day keeps rising past noon
        SimpleDateFormat clock = new SimpleDateFormat("yyyyMMddHH");
        // yyyyMMddHH in GMT+08 gives a ten-digit number; the value three hours back is at least
        // three below the current one, over the two-hour wifi threshold, so a beat is expected.
        clock.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        network(ConnectivityManager.TYPE_WIFI, 0, true);
        assertTrue(beatAfter(Integer.parseInt(clock.format(new Date(new Date().getTime() - 3 * 3600000L)))));
    }
}
