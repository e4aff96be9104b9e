/*
 * Runs each ad job the app starts by itself against the local backend and its ad data: the splash
 * native ad, the interstitial after connecting and after a long pause, the exit ad in the
 * disconnect dialog, InterstitialAdActivity, and the outer-ads config. settle waits for the
 * startup preloads, so the MAIN, EXIT and RESULT cache entries exist before each test; AdCacheTest
 * reuses it and the id constants. Time moves only when idleFor steps the main looper, so each
 * delay is checked just before and at its limit. Controllers built through open are destroyed
 * after each test.
 */
package com.fennolor.ui.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adslibs.ganker.GankerAds;
import com.fennolor.ui.activity.MainActivity;
import com.fennolor.ui.activity.SplashActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test of each ad job, from the app's own start on the backend replacement and stubs/server/data. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Placement ids used as keys into AdManager.cache.
     */
    static final int MAIN = 150872, EXIT = 150996, RESULT = 151000;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void before() throws Exception {
        settle();
    }

    /** Waits for the preloads MainApplication started (types 0, 1, 3) to land in the cache. */
    static void settle() throws Exception {
        AdManager m = AdManager.getInstance();
        // All three entries must be present; waits up to ten seconds.
        TestBackend.waitFor(() -> m.cache.get(MAIN) != null && m.cache.get(EXIT) != null
                && m.cache.get(RESULT) != null, 10000);
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void splashShowsTheAdThenMovesOnToMain() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must be SplashActivity.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class).get();
        ViewGroup container = splash.findViewById(R.id.native_ad_container);
        // The ad view is added asynchronously, so the test waits for the container's first child.
        TestBackend.waitFor(() -> container.getChildCount() > 0, 5000);
        assertEquals("Quick Cleaner", text(container, R.id.ad_title));
        assertEquals("Install", text(container, R.id.ad_download));
        assertEquals(View.VISIBLE, container.findViewById(R.id.ad_download).getVisibility());
        // No navigation yet; after 3000 ms of looper time MainActivity follows.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSplashAdLogsSplashFailAndMainFollowsAfter3s() throws Exception {
        // An ad server with no ad for any placement: the DU stand-in answers onError.
        Path empty = Files.createTempDirectory("duads");
        // A second backend serves an empty data directory, and the api property is pointed at it,
        // so every ad request fails; both are restored in finally.
        Backend noFill = new Backend(0, empty).start();
        String api = System.getProperty("netwalker.api");
        System.setProperty("netwalker.api", noFill.base());
        try {
            // Clearing the cache keeps the splash from using a preloaded ad, so it must request
            // one and fail.
            AdManager.getInstance().cache.clear();
            ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class);
            // Taken before setup, so the 3 s deadline below is measured from the splash's
            // creation.
            long created = SystemClock.uptimeMillis();
            SplashActivity splash = c.setup().get();
            opened.add(c);
            TestBackend.waitFor(() -> noFill.received().contains("splash_fail"), 5000);
            assertEquals(0, ((ViewGroup) splash.findViewById(R.id.native_ad_container)).getChildCount());
            // Steps the looper to 2900 ms after creation; if 400 ms went by in the wait, this
            // idles 2500 ms. Nothing has started yet, and 100 ms more reach the 3000 ms limit.
            idleFor(created + 2900 - SystemClock.uptimeMillis());
            assertNull(shadowOf(splash).getNextStartedActivity());
            idleFor(100);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty("netwalker.api", api);
            noFill.stop();
            Files.delete(empty);
        }
    }

    @Test
    public void connectingShowsAnInterstitialAfter1500ms() throws Exception {
        MainActivity main = open(MainActivity.class).get();
        // Identity of the last interstitial shown; a new show changes it.
        InterstitialAd before = InterstitialAd.getLastShown();
        main.onStatusChanged("Connected", true);
        // At 1400 ms no interstitial has been shown; the next 100 ms reach 1500 ms and one is
        // shown.
        idleFor(1400);
        assertSame(before, InterstitialAd.getLastShown());
        idleFor(100);
        assertNotSame(before, InterstitialAd.getLastShown());
    }

    @Test
    public void resumeRequestsAnInterstitialOnlyFiveMinutesAfterThePause() throws Exception {
        ActivityController<MainActivity> c = open(MainActivity.class);
        InterstitialAd before = InterstitialAd.getLastShown();
        c.pause();
        // 290,000 ms is 4 min 50 s, under the limit, so resuming shows nothing; the second pause
        // stores a fresh time that is then moved back the full 300,000 ms.
        pausedAgo(290_000);
        c.resume();
        idleFor(0);
        assertSame(before, InterstitialAd.getLastShown());
        c.pause();
        pausedAgo(300_000);
        c.resume();
        idleFor(0);
        assertNotSame(before, InterstitialAd.getLastShown());
    }

    /** Moves the pause time MainActivity.onPause stored back by ms, as if the app had been away that long. */
    private static void pausedAgo(long ms) {
        // MainActivity.onPause keeps pause_time in this file; commit writes it at once so the
        // following resume reads the moved value.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vpn_settings", 0);
        prefs.edit().putLong("pause_time", prefs.getLong("pause_time", 0) - ms).commit();
    }

    @Test
    public void disconnectDialogShowsTheCachedExitAd() throws Exception {
        MainActivity main = open(MainActivity.class).get();
        main.onStatusChanged("Connected", true);
        View circle = main.findViewById(R.id.circleView);
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same time and point make a tap on the circle.
        circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ad = dialog.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Battery Keeper", text(ad, R.id.ad_title));
        assertEquals("Make your charge last longer", text(ad, R.id.ad_subtitle));
        // The exit ad is taken out of the cache when shown, so it is handed out only once.
        assertNull(AdManager.getInstance().cache.get(EXIT));
    }

    @Test
    public void interstitialActivityShowsTheHeldAdAndFinishesWithoutOne() throws Exception {
        // The activity reads its ad from this static field, set here from the RESULT entry.
        InterstitialHandler.nativeAd = AdManager.getInstance().cache.get(RESULT).ad;
        ActivityController<InterstitialAdActivity> c = open(InterstitialAdActivity.class);
        View root = c.get().getWindow().getDecorView();
        assertEquals("Photo Studio", text(root, R.id.ad_title));
        assertEquals("Edit your pictures with ease", text(root, R.id.ad_desc));
        assertEquals("Open", text(root, R.id.ad_dl));
        // Destroyed by hand and dropped from opened, so close does not destroy it a second time.
        c.pause().stop().destroy();
        opened.remove(c);
        // Destroying the activity clears the held ad.
        assertNull(InterstitialHandler.nativeAd);
        // With no held ad the activity finishes at once.
        assertTrue(open(InterstitialAdActivity.class).get().isFinishing());
    }

    @Test
    public void switchConfigOuterAdsReachGankerAds() throws Exception {
        assertTrue(GankerAds.isEnabled());
        // Clearing the config and rerunning init shows that init fetches the config again and
        // passes it on.
        GankerAds.setConfig(null);
        AdManager.getInstance().init();
        TestBackend.waitFor(() -> GankerAds.getConfig() != null, 5000);
        // The expected value is the outerads object of the backend's data file; both sides go
        // through JSONObject before being compared as strings.
        JSONObject expected = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/switch.json")), "UTF-8")).getJSONObject("outerads");
        assertEquals(expected.toString(), new JSONObject(GankerAds.getConfig()).toString());
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // An explicit intent naming the activity class.
        ActivityController<T> c = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c;
    }

    static void idleFor(long ms) {
        // Zero runs only what is already due on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
