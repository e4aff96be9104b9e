/*
 * Robolectric tests of PopupAdActivity, which reads the shared PopupAdManager instance. With an ad
 * loaded from TestBackend, the activity shows an ADPopupCardView, counts the show in the outerads
 * preferences and reports show and tap events. With the manager released, it finishes at once and
 * counts nothing.
 */
package com.daldato.outerads;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldato.outerads.ad.popup.PopupAdActivity;
import com.daldato.outerads.ad.popup.PopupAdManager;
import com.daldato.outerads.ad.view.ADPopupCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PopupAdActivityTest {

    @Test
    public void loadedPopupAdShowsItsCardAndATapReportsAndCloses() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        PopupAdManager manager = PopupAdManager.getInstance(app);
        manager.load("unit");
        // Polls up to 5 s for the manager's ad data before opening the activity, so the activity
        // finds an ad to show.
        TestBackend.waitFor(() -> manager.getNativeAd().getDuAdData() != null, 5000);
        // Counts are taken before acting because the backend's log keeps events from earlier
        // tests. Stats.waitFor then expects one more than these.
        int shows = Stats.count("pas {\"source\":\"dl\",\"tag\":\"unit\"}");
        int taps = Stats.count("pacc {\"source\":\"dl\"}");

        PopupAdActivity activity = Robolectric.buildActivity(PopupAdActivity.class).setup().get();

        // The card is the first child of the content root, so it was set as the activity's whole
        // content view.
        ADPopupCardView card = (ADPopupCardView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(activity.isFinishing());
        assertEquals("Daily Weather", ((TextView) activity.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Install", ((TextView) activity.findViewById(R.id.ad_dl)).getText().toString());
        // Robolectric gives each test fresh preferences, so a single show reads as 1.
        assertEquals(1, app.getSharedPreferences("outerads", Context.MODE_PRIVATE).getInt("popup_show_count", 0));
        Stats.waitFor("pas {\"source\":\"dl\",\"tag\":\"unit\"}", shows);

        card.performClick();
        assertTrue(activity.isFinishing());
        Stats.waitFor("pacc {\"source\":\"dl\"}", taps);
    }

    @Test
    public void withNoAdThePopupClosesAtOnce() {
        // Releases the shared manager before the activity is built, so the activity starts with no
        // ad to show.
        PopupAdManager.getInstance(RuntimeEnvironment.getApplication()).release();

        PopupAdActivity activity = Robolectric.buildActivity(PopupAdActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSharedPreferences("outerads", Context.MODE_PRIVATE).getInt("popup_show_count", 0));
    }
}
