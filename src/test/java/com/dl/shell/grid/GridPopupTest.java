/*
 * Robolectric tests of the grid library's home-scene popup. After a pull of the inner-pop items,
 * they drive MainActivity, HomeSceneActivity, the detail page and PackageChangeReceiver. They then
 * check views, GridPrefs counters and the ipc and install events recorded by TestBackend. Before
 * each test the grid preferences are cleared, the items are pulled again and the install time is
 * set to now. The file is cleared again after each test, and the backend is started once for the
 * class.
 */
package com.dl.shell.grid;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.shell.grid.download.AdData;
import com.dl.shell.grid.download.DownloadManager;
import com.dl.shell.grid.innerpop.HomeSceneActivity;
import com.dl.shell.grid.innerpop.HomeSceneController;
import com.dl.shell.grid.innerpop.banner.Banner;
import com.dl.shell.grid.view.GridItemHandler;
import com.dl.shell.scenerydispatcher.IdRes;
import com.fennolor.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-scene popup, its gates, the ad detail page it opens and the install attribution. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GridPopupTest {
    /**
     * Package of the first pulled item, expected as pkg in install events and as the id in the
     * store link.
     */
    private static final String BATTERY = "com.example.batterykeeper";
    private Application app;
    /**
     * The inner-pop sid from PullScheduler; items are pulled and show counts kept under it.
     */
    private int sid;

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void pulled() throws Exception {
        // Waits until the app-start pull has ended before this test's own clear and pull.
        GridPullTest.appStartPullEnded();
        app = RuntimeEnvironment.getApplication();
        sid = PullScheduler.getInnerPopSid();
        // commit() writes synchronously, so nothing of the clear is still pending when the pull
        // starts.
        prefs().edit().clear().commit();
        DownloadManager.getInstance().getPuller(sid).pull();
        // The gates test relies on this install time: raising the protect hours to 24 then refuses
        // the popup.
        GridPrefs.setInstallTime(app, System.currentTimeMillis());
    }

    @After
    public void forget() {
        prefs().edit().clear().commit();
    }

    private SharedPreferences prefs() {
        return GridPrefs.getPrefs(app, "_sp_file_grid");
    }

    /** How many events of this name the stats replacement got, with this pkg (or pd_ipfk) value. */
    private static int events(String event, String value) throws Exception {
        // Counts over every event the backend holds, so callers take a count before acting and
        // wait for it to grow. pkg matches install events, and pd_ipfk holds the reason code of
        // ipc events.
        int n = 0;
        for (JSONObject body : TestBackend.events()) {
            JSONObject params = body.getJSONObject("params");
            if (event.equals(body.getString("event"))
                    && (value.equals(params.optString("pkg")) || value.equals(params.optString("pd_ipfk")))) {
                n++;
            }
        }
        return n;
    }

    private static void waitForEvents(String event, String value, int count) throws Exception {
        // Polls up to 10 s for at least count matching events.
        TestBackend.waitFor(() -> events(event, value) >= count, 10000);
    }

    @SuppressWarnings("unchecked")
    private Activity next() throws Exception {
        // Takes the next activity the app asked to start, failing if there is none.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // Builds the class named in the intent's component, so the code under test decides which
        // activity is run through setup.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** To the manifest's receiver by name: Robolectric keeps only the actions of manifest filters, not the scheme. */
    private void install(String pkg, boolean update) {
        // EXTRA_REPLACING true marks an update rather than a first install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .setClass(app, PackageChangeReceiver.class).putExtra(Intent.EXTRA_REPLACING, update));
        // Idling the main looper runs the receiver before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First by name: HomeSceneController keeps the application context of its first use (the app has one). */
    @Test
    public void aMainScreenShowsThePopupsCarouselOncePerIntervalAndATapOpensTheDetailPage() throws Exception {
        // Starting the main screen is what launches the popup, which next() picks up from the
        // queue.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity popup = next();
        assertEquals(HomeSceneActivity.class, popup.getClass());
        Banner banner = popup.findViewById(IdRes.pd_container);
        // Two carousel pages, one for each pulled item.
        assertEquals(2, banner.getAdapter().getCount());
        // Pages are tagged by position, and child 1 of a page holds the title.
        View first = banner.findViewWithTag(0);
        assertEquals("Battery Keeper", ((TextView) ((ViewGroup) first).getChildAt(1)).getText().toString());
        // Showing the popup adds one to the show count stored in GridPrefs.
        assertEquals(1, GridPrefs.getInnerShowCount(app));

        first.performClick();
        Activity detail = next();
        assertEquals("Battery Keeper", ((TextView) detail.findViewById(IdRes.tv_titl_name)).getText().toString());
        assertEquals("Make your charge last longer", ((TextView) detail.findViewById(IdRes.tv_decs)).getText().toString());
        assertEquals("Rated 4.6", ((TextView) detail.findViewById(IdRes.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.iv_ad_flag).getVisibility());

        // Counted before the second main screen, so the interval refusal appears as one more
        // pd_ipim event.
        int interval = events("ipc", "pd_ipim"); // 360 minutes must pass between shows
        Robolectric.buildActivity(MainActivity.class).setup();
        // The popup is still started, but it finishes at once when the interval gate refuses it.
        assertTrue(next().isFinishing());
        waitForEvents("ipc", "pd_ipim", interval + 1);
    }

    @Test
    public void downloadOpensThePlayStoreAndAnInstallWithinTheHourIsReported() throws Exception {
        // Registers the store package so that the download button targets it.
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(vending);
        // Opens the detail page directly through the first item's handler, without the popup.
        GridUtils.getGridItems(app, sid).get(0).onItemClick(1, "ext");
        Activity detail = next();

        detail.findViewById(IdRes.btn_download).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        // The referrer carries this app as utm_source and DEntry1 as utm_content, URI-encoded into
        // one query value.
        assertEquals("https://play.google.com/store/apps/details?id=" + BATTERY + "&referrer="
                + Uri.encode("utm_source=" + app.getPackageName() + "&utm_medium=a&utm_content=DEntry1"), store.getDataString());

        // Counted before the install, so the receiver's report appears as one more event.
        int before = events("grid_recommend_bigimage_install", BATTERY);
        install(BATTERY, false);
        waitForEvents("grid_recommend_bigimage_install", BATTERY, before + 1);
        assertEquals(3, GridPrefs.getAlreadyShowCount(app, sid, BATTERY)); // no longer shown
        // The installed item drops out, leaving only the other pulled item.
        assertEquals(1, GridUtils.getGridItems(app, sid).size());
    }

    @Test
    public void downloadLaunchesTheAppWhenItIsInstalled() throws Exception {
        // A package with a MAIN/LAUNCHER activity makes the app both installed and launchable.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo battery = new PackageInfo();
        battery.packageName = BATTERY;
        packages.installPackage(battery);
        ComponentName main = new ComponentName(BATTERY, BATTERY + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        GridUtils.getGridItems(app, sid).get(0).onItemClick(1, "ext");

        next().findViewById(IdRes.btn_download).performClick();
        // With the app present, the download button starts its launcher activity instead of the
        // store.
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void everyGateThatRefusesReportsIpcAndThePopupShowsNothing() throws Exception {
        // Begins the counting period now with 3 shows already made, so the show-limit gate refuses
        // as pd_ipsl.
        GridPrefs.setInnerPopBegin(app);
        GridPrefs.setInnerShowCount(app, 3);
        int limit = events("ipc", "pd_ipsl");
        // Started directly, the activity finishes at once when a gate refuses.
        assertTrue(Robolectric.buildActivity(HomeSceneActivity.class).setup().get().isFinishing());
        waitForEvents("ipc", "pd_ipsl", limit + 1);

        HomeSceneController controller = HomeSceneController.getInstance();
        // a day after the first show the count starts again
        prefs().edit().putLong("inner_pop_begin", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).commit();
        // With the begin time two days back, loading succeeds with both items and the count
        // restarts at 1.
        assertEquals(2, controller.loadItems(sid).size());
        assertEquals(1, GridPrefs.getInnerShowCount(app));
        // Both pro_time keys are set to 24 hours. With the install time set to now, the protect
        // gate refuses.
        prefs().edit().putInt("inner_pro_time", 24).putInt("inner_org_pro_time", 24).commit();
        refused(controller, "pd_ippt"); // within the protect hours after install
        // The protect hours are still 24, so the expected pd_ipso shows that the switch gate is
        // checked before the protect gate.
        prefs().edit().putBoolean("inner_switch", false).putBoolean("inner_org_switch", false).commit();
        refused(controller, "pd_ipso");
    }

    private void refused(HomeSceneController controller, String reason) throws Exception {
        int before = events("ipc", reason);
        // loadItems returns null on refusal, and the refusal appears as one more ipc event with
        // that reason.
        assertNull(controller.loadItems(sid));
        waitForEvents("ipc", reason, before + 1);
    }

    @Test
    public void onlyAFirstInstallWithinTheHourOfASavedClickIsReported() throws Exception {
        // The second pulled item, flagged as preset so that its install is reported under the
        // preset event name.
        AdData preset = GridUtils.getGridItems(app, sid).get(1).getmAdData();
        preset.isPreset = true;
        // The click saves the package and time that later installs are matched against.
        new GridItemHandler(app, preset, 2).onItemClick(2, "ext");
        String pkg = preset.packageName;
        int presets = events("grid_preset_recommend_install", pkg);
        install(pkg, true); // an update
        // The update before this sent nothing: only this first install is counted.
        install(pkg, false);
        waitForEvents("grid_preset_recommend_install", pkg, presets + 1);
        install(pkg, false); // reported once

        int recommends = events("grid_recommend_install", BATTERY) + events("grid_recommend_bigimage_install", BATTERY);
        // A saved click on BATTERY two hours old lies outside the hour window, so this install
        // must report nothing.
        prefs().edit().putString("shell_private_key_recommend_click_pkg", BATTERY)
                .putLong("shell_private_key_recommend_click_time", System.currentTimeMillis() - 2 * DateUtils.HOUR_IN_MILLIS)
                .commit();
        install(BATTERY, false);
        // There is no event to wait for, so a fixed half-second pause lets any report arrive
        // before the counts are compared.
        Thread.sleep(500);
        // The count is still one above the start: neither the repeated install nor the stale click
        // added a preset event.
        assertEquals(presets + 1, events("grid_preset_recommend_install", pkg));
        assertEquals(recommends, events("grid_recommend_install", BATTERY) + events("grid_recommend_bigimage_install", BATTERY));
    }
}
