/*
 * Robolectric tests of TriggerAdActivity. The container first holds the loading area, and the card
 * replaces it once the ad arrives. Refresh brings back the loading area and then a new card, and
 * each step is confirmed by report-service events. The second test points the app at an empty
 * Backend to take the no-fill and close path, and restores the API property afterwards.
 */
package com.daldato.outerads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adslibs.ganker.GankerAds;
import com.daldato.outerads.ad.trigger.TriggerAdActivity;
import com.daldato.outerads.ad.view.ADTriggerCardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import backend.Backend;

import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class TriggerAdActivityTest {

    @After
    public void clearConfig() {
        GankerAds.setConfig(null);
    }

    @Test
    public void loadingGivesWayToTheCardAndRefreshShowsANewOne() throws Exception {
        TestBackend.start();
        // Counted before the activity starts. The test then expects tast 0 for the first show and
        // tast 2 for the show after a refresh.
        int shown = Stats.count("tas {\"tass\":\"dl\",\"tast\":0}");
        int refreshed = Stats.count("taac {\"ac\":\"tarc2\"}");
        int reshown = Stats.count("tas {\"tass\":\"dl\",\"tast\":2}");
        TriggerAdActivity activity = Robolectric.buildActivity(TriggerAdActivity.class).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        // Straight after setup, before any ad has loaded, the loading area is child 0.
        assertEquals(R.id.trigger_loading_area, container.getChildAt(0).getId());

        ADTriggerCardView first = waitForCard(container);
        assertEquals("Smart Booster", ((TextView) first.findViewById(R.id.ad_title)).getText().toString());
        Stats.waitFor("tas {\"tass\":\"dl\",\"tast\":0}", shown);
        // One more second of looper time passes before the test expects the refresh button to be
        // VISIBLE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View refresh = activity.findViewById(R.id.ad_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        refresh.performClick();
        // The click puts the loading area back at once, before the new ad arrives.
        assertEquals(R.id.trigger_loading_area, container.getChildAt(0).getId());
        // assertNotSame requires a new card object rather than the old one bound again.
        assertNotSame(first, waitForCard(container));
        Stats.waitFor("taac {\"ac\":\"tarc2\"}", refreshed);
        Stats.waitFor("tas {\"tass\":\"dl\",\"tast\":2}", reshown);
    }

    @Test
    public void aFailedLoadIsReportedAndCloseEndsWithNoCard() throws Exception {
        // a backend with no ad data: the trigger placement gets "no fill"
        Backend empty = new Backend(0, Files.createTempDirectory("noads")).start();
        // The old netwalker.api value is kept so that the finally block can restore it for later
        // tests.
        String api = System.getProperty("netwalker.api");
        System.setProperty("netwalker.api", empty.base());
        try {
            ActivityController<TriggerAdActivity> controller = Robolectric.buildActivity(TriggerAdActivity.class).setup();
            // Reads the empty backend's own log, so events on the shared TestBackend cannot
            // satisfy this wait.
            TestBackend.waitFor(() -> Stats.events(empty.received()).contains("taac {\"ac\":\"tale_1001\"}"), 5000);

            controller.get().findViewById(R.id.trigger_close).performClick();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
            // The wait comes after destroy(), so it covers events sent on the close tap and on
            // teardown alike.
            TestBackend.waitFor(() -> Stats.events(empty.received()).containsAll(Arrays.asList(
                    "taac {\"ac\":\"tacc\"}", "taac {\"ac\":\"tasf1\"}")), 5000);
        } finally {
            System.setProperty("netwalker.api", api);
            empty.stop();
        }
    }

    /** The screen's second passes; the ad, loaded off the main thread, may come later (within the 6 s of loading). */
    private static ADTriggerCardView waitForCard(ViewGroup container) throws Exception {
        // Idling lets posted UI work run. The real-time poll then allows up to 10 s, longer than
        // the screen's own loading window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> container.getChildAt(0) instanceof ADTriggerCardView, 10000);
        return (ADTriggerCardView) container.getChildAt(0);
    }
}
