/*
 * Drives MainActivity under Robolectric against the local TestBackend. Each test taps the circle
 * view, answers the VPN consent request with RESULT_OK, then builds LocalVpnService from the
 * service intent the activity started, and checks status labels, the timer and the saved server
 * id. Every activity opened through open is recorded in `opened`, so closeScreens tears it down
 * after each test. LocalVpnService.isRunning is static, so it is reset there too. Server lists and
 * proxy answers arrive off the main thread, so openList and grantAndStart poll with
 * TestBackend.waitFor. rowView steps the looper before reading RecyclerView rows.
 */
package com.fennolor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.vpn.core.LocalVpnService;
import com.fennolor.vpn.util.Preferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every controller built by open; closeScreens destroys them so no activity from one test
     * stays alive into the next.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class; the activity gets its server list and proxy answers from it.
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // The controllers were set up to the resumed state, so they are taken down in
            // lifecycle order.
            controller.pause().stop().destroy();
        }
        // The flag is static and outlives the service object, so the next test would otherwise
        // start on a screen that believes it is connected.
        LocalVpnService.isRunning = false;
    }

    @Test
    public void theCircleConnectsAndDisconnects() throws Exception {
        main = open(MainActivity.class, null);
        // The first tap on a disconnected screen starts connecting, and the status shows it before
        // consent is even answered.
        tapCircle();
        assertEquals(main.getString(R.string.vpn_connecting_status), text(R.id.connect_status_tv));

        // Answers the consent request and creates the service from the intent the activity
        // started.
        ServiceController<LocalVpnService> service = grantAndStart();
        // The URL must carry the cipher named in the backend's proxy answer.
        assertTrue(LocalVpnService.ssUrl.startsWith("ss://aes-256-cfb:"));
        assertEquals(main.getString(R.string.vpn_tap_disconnect), text(R.id.connect_action_tv));
        // Two seconds of main-looper time advance the connection timer by two ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(R.id.timer_tv));
        assertEquals(main.currentServer.serverId, Preferences.getSavedServerId());

        tapCircle();
        // While connected, a tap opens a confirmation dialog, and only its ok button disconnects.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(LocalVpnService.isRunning);
        assertEquals(main.getString(R.string.vpn_connect_status), text(R.id.connect_status_tv));
        // One second of looper time passes before checking that the service stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aServerWithoutProxyEndsInTheTimeoutToast() throws Exception {
        main = open(MainActivity.class, null);
        // A server id the backend has no proxy for, so the connection can only end in the timeout
        // path.
        main.currentServer = new CountryItem();
        main.currentServer.serverId = "nowhere";
        tapCircle();
        // Consent is answered directly rather than through grantAndStart, because no service
        // intent is expected here.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Polls up to ten seconds for main.state to reach 4, the value this test expects once the
        // timeout has been handled.
        TestBackend.waitFor(() -> main.state == 4, 10_000);
        assertEquals(main.getString(R.string.connection_timeout_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.vpn_retry_status), text(R.id.connect_status_tv));
    }

    @Test
    public void aChosenCountryIsReconnectedAndListedFirstAndTheFastestRowLeavesIt() throws Exception {
        main = open(MainActivity.class, null);
        CountryListActivity list = openList();
        // Row 0 is the fastest entry, so row n shows countries.get(n - 1): the click on row 3
        // below picks countries.get(2).
        assertEquals(4, list.adapter.getItemCount());
        assertEquals(main.getString(R.string.vpn_fastest), rowName(list, 0));

        // The backend's last country does not answer, so it sorts last.
        CountryItem slow = list.countries.get(2);
        rowView(list, 3).performClick();
        // Picking a row finishes the list at once.
        assertTrue(list.isFinishing());
        // 500 ms of looper time let MainActivity apply the choice before its labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.vpn_connecting_status), text(R.id.connect_status_tv));
        assertEquals(slow.countryName, text(R.id.country_tv));
        grantAndStart();
        // The chosen id is saved only once the service has started.
        assertEquals(slow.serverId, Preferences.getSavedServerId());

        // In the reopened list the saved country sorts first among the countries, so it lands on
        // row 1, just under the fastest row; the wait allows for the list to reorder.
        CountryListActivity again = openList();
        TestBackend.waitFor(() -> slow.countryName.equals(rowName(again, 1)), 10_000);
        // Choosing the fastest row moves away from the saved slow country to a server with lower
        // latency.
        rowView(again, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        grantAndStart();
        assertTrue(main.currentServer.latency < slow.latency);
        assertEquals(main.currentServer.serverId, Preferences.getSavedServerId());
    }

    /**
     * Builds the activity, brings it to the resumed state and records its controller for teardown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the list from the country row and waits for its rows. */
    private CountryListActivity openList() throws Exception {
        // The click starts CountryListActivity; Robolectric only records that intent, so the list
        // is built from it here.
        main.findViewById(R.id.country_select_layout).performClick();
        CountryListActivity list = open(CountryListActivity.class, shadowOf(main).getNextStartedActivity());
        // Row 3 is the last of four, so once it has a name every row has been bound.
        TestBackend.waitFor(() -> rowName(list, 3) != null, 10_000);
        return list;
    }

    private ServiceController<LocalVpnService> grantAndStart() throws Exception {
        // The consent request is the next activity started for a result; replying RESULT_OK with
        // its intent counts as the user granting it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // One-element array so the lambda can hand back the intent it found.
        Intent[] started = new Intent[1];
        // Each getNextStartedService call consumes one recorded intent, so unrelated service
        // intents are passed over until the LocalVpnService one appears, for up to ten seconds.
        TestBackend.waitFor(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(LocalVpnService.class.getName()), 10_000);
        // Creates the service and delivers its start with flags 0 and start id 1.
        return Robolectric.buildService(LocalVpnService.class, started[0]).create().startCommand(0, 1);
    }

    private void tapCircle() {
        // A single ACTION_UP at (0, 0) is enough to trigger the circle.
        main.findViewById(R.id.circleView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The row's view once the list has laid it out (a frame passes first), else null. */
    private static View rowView(CountryListActivity list, int row) {
        // 20 ms of looper time lets the RecyclerView run a layout pass, so a freshly changed
        // adapter has bound its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Null while the row is not yet bound or laid out.
        RecyclerView.ViewHolder holder = list.countryList.findViewHolderForAdapterPosition(row);
        return holder == null ? null : holder.itemView;
    }

    private static String rowName(CountryListActivity list, int row) {
        View view = rowView(list, row);
        // Null passes through so waitFor callers can keep polling until the row exists.
        return view == null ? null : ((TextView) view.findViewById(R.id.country_name)).getText().toString();
    }
}
