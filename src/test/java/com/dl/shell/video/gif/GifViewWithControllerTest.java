/*
 * Drives a GifViewWithController inflated from the layout: it shows the cover, then the downloaded
 * gif for the set number of loops, then the cover again. The test also checks the measured size
 * and the reported show event. ShadowGifMovie supplies the gif's size and its total frame delay,
 * so time on the main looper decides when the loop ends.
 */
package com.dl.shell.video.gif;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.dl.shell.grid.download.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifMovie.class)
public class GifViewWithControllerTest {

    @Test
    public void theCoverShowsThenTheGifForItsLoopsThenTheCoverAgain() throws Exception {
        String api = TestBackend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.fragment_recommend);
        GifViewWithController view = (GifViewWithController) host.findViewById(R.id.gif_view);
        AdData ad = new AdData();
        ad.adId = 8802;
        ad.adLogId = "log-8802";
        view.setAdData(ad, 4);
        // A single loop, so the cover must come back after one pass through the gif.
        view.setCount(1);
        view.setCoverUrl(api + "files/duad_cover.png");
        TestBackend.waitFor(() -> view.coverLoaded, 10000);
        // Display case 1 while only the cover is shown; it becomes 2 once the gif is ready.
        assertEquals(1, view.getDisplayCase());

        view.setGifUrl(api + "files/video_ad.gif", "ref", false);
        TestBackend.waitFor(() -> view.gifReady, 10000);
        assertEquals(View.VISIBLE, view.gifView.getVisibility());
        assertEquals(View.GONE, view.coverView.getVisibility());
        assertEquals(2, view.getDisplayCase());
        Canvas canvas = new Canvas(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // Each draw lets the view compare the looper clock with the movie's duration; the loop end
        // is only seen on a draw.
        view.gifView.draw(canvas);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms of looper time the loop is still running, so the cover stays hidden.
        view.gifView.draw(canvas);
        assertEquals(View.GONE, view.coverView.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        // At 450 ms the summed frame delays have passed, so this draw ends the loop and brings
        // back the cover.
        view.gifView.draw(canvas);
        assertEquals(View.VISIBLE, view.coverView.getVisibility());
        // in a vertical scroll the width is fixed and the height open: the 16x16 gif fills the width
        view.gifView.measure(View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(128, view.gifView.getMeasuredHeight());
        // The show event must carry the ad's id and log id, the index 4 given to setAdData, the
        // referrer "ref" and the label "gif".
        TestBackend.waitFor(() -> TestBackend.received().contains("\\\"id\\\":8802,\\\"logid\\\":\\\"log-8802\\\",\\\"page\\\":2,\\\"index\\\":4,\\\"referrer\\\":\\\"ref\\\",\\\"label\\\":\\\"gif\\\""), 5000);
    }
}
