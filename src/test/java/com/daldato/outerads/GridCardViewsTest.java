/*
 * Robolectric tests of the grid ad cards built from an AdData through GridItemHandler. They cover
 * the splash card's countdown and tap, the close button of the big-video splash, and the order in
 * which the full-screen card picks its media. Time moves only by idling the main looper for fixed
 * spans. So the checks step to just before and just after the 5 s mark, with no real waiting.
 */
package com.daldato.outerads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldato.outerads.ad.view.ADFullScreenGridView;
import com.daldato.outerads.ad.view.ADSplashGridView;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.grid.view.GridItemHandler;
import com.dl.shell.grid.view.GridRemmendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import vpn.netwalker.free.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridCardViewsTest {

    @Test
    public void theSplashCardCountsDownToItsCallbackAndATapOpensTheAd() {
        Application app = RuntimeEnvironment.getApplication();
        AdData ad = new AdData();
        ad.title = "Grid promo";
        ad.description = "Its page";
        ad.buttonText = "Open";
        ad.packageName = "com.example.promo";
        ADSplashGridView view = new ADSplashGridView(app, new GridItemHandler(app, ad, 1));
        // A one-element array lets the lambda set a flag that the test can read afterwards.
        boolean[] timeUp = new boolean[1];
        view.setTimeUpCallback(() -> timeUp[0] = true);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(view);
        // the splash duration is 5 s, by default and in the switch config alike
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(timeUp[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(timeUp[0]);
        assertEquals("Grid promo", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());

        // The tap must start GridRemmendActivity, which is read from the application's queue of
        // started activities.
        view.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GridRemmendActivity.class.getName(), detail.getComponent().getClassName());
        // the detail page keeps one page through a re-creation, as after a rotation
        ActivityController<GridRemmendActivity> page = Robolectric.buildActivity(GridRemmendActivity.class, detail).setup();
        // recreate() destroys and rebuilds the page. A fragment count of 1 shows the restored
        // fragment was not added a second time.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theBigVideoSplashCardShowsItsCloseButtonOnlyAtTimeUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdData ad = new AdData();
        // uiStyleType 2 with a video URL selects the big-video layout, where the countdown label
        // gives way to the close button.
        ad.uiStyleType = 2;
        ad.videoUrl = "files/video_ad.mp4";
        ADSplashGridView view = new ADSplashGridView(app, new GridItemHandler(app, ad, 1));
        view.setTimeUpCallback(() -> { });
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        View close = view.findViewById(R.id.ad_close), time = view.findViewById(R.id.ad_time);
        // The same 4900 and 5100 ms points as the first test, so the swap must happen exactly when
        // time runs out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, time.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, time.getVisibility());
    }

    @Test
    public void theFullScreenCardPlaysAVideoBeforeAGifBeforeAnImage() {
        Application app = RuntimeEnvironment.getApplication();
        AdData ad = new AdData();
        ad.videoUrl = "files/video_ad.mp4";
        ad.gifUrl = "files/video_ad.gif";
        // The same AdData is reused, with one field cleared each time. Each card must show the
        // highest-priority media still set: video, then GIF, then the plain image.
        assertEquals(R.id.video_view, shownMedia(new ADFullScreenGridView(app, new GridItemHandler(app, ad, 1))));
        ad.videoUrl = null;
        assertEquals(R.id.gif_view, shownMedia(new ADFullScreenGridView(app, new GridItemHandler(app, ad, 1))));
        ad.gifUrl = null;
        assertEquals(R.id.ad_image, shownMedia(new ADFullScreenGridView(app, new GridItemHandler(app, ad, 1))));
    }

    private static int shownMedia(View card) {
        // Returns the id of the only visible media view, or 0 if none is visible. The inner
        // assertion fails the test as soon as a second one is also visible.
        int shown = 0;
        for (int id : new int[] {R.id.video_view, R.id.gif_view, R.id.ad_image}) {
            if (card.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals(0, shown);
                shown = id;
            }
        }
        return shown;
    }
}
