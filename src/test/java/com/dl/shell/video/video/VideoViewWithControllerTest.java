/*
 * Tests VideoViewWithController inflated from the layout. play downloads the ad video through
 * VideoDownloader and plays the local file muted. The mute button restores the earlier volume, and
 * a seek moves the player. At the clip's end the cover returns and completion and show events
 * reach the test backend. The media info is keyed to the downloaded path, so playback can only
 * start once the download has written that file.
 */
package com.dl.shell.video.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.SeekBar;

import com.dl.shell.grid.download.AdData;
import com.dl.shell.video.download.VideoDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoViewWithControllerTest {

    @Test
    public void playDownloadsTheVideoThenPlaysItMutedWithSeekAndMute() throws Exception {
        String url = TestBackend.start() + "files/video_ad.mp4";
        // a device with its storage mounted and free space
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.fragment_recommend);
        VideoViewWithController view = (VideoViewWithController) host.findViewById(R.id.video_view);
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // The final local path the downloader writes, which the player later opens.
        String path = VideoDownloader.getInstance().getFilePath(url);
        // A 1000 ms clip with no preparation delay; 600 ms after the seek to 600 below, it ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdData ad = new AdData();
        ad.adId = 8801;
        ad.adLogId = "log-8801";
        view.setAdData(ad, 3);
        view.setVideoUrl(url, "ref", true);
        // what the window does once the view is laid out (Robolectric's SurfaceView has no surface)
        view.videoView.surfaceCreated(view.videoView.getHolder());

        view.play();
        // Polls for up to 10000 ms, since the download has to finish before the player is created.
        TestBackend.waitFor(() -> view.videoView.mediaPlayer != null && view.videoView.mediaPlayer.isPlaying(), 10000);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/video_ad.mp4")),
                Files.readAllBytes(new File(path).toPath()));
        assertEquals(View.INVISIBLE, view.coverImage.getVisibility());
        assertEquals(2, view.getDisplayCase());
        // Playback starts muted, so the music stream drops from 6 to 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The unmute puts back the volume saved at mute time, which is 6, not some default level.
        view.muteButton.performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(view.muteButton.isSelected());
        SeekBar.OnSeekBarChangeListener seek = shadowOf(view.seekBar).getOnSeekBarChangeListener();
        // Progress 600 marked as from the user, then the end of the touch, is what makes the view
        // seek.
        seek.onProgressChanged(view.seekBar, 600, true);
        seek.onStopTrackingTouch(view.seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals(600, view.videoView.mediaPlayer.getCurrentPosition());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the unmute holds past the start's delayed mute", 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // In all, 600 ms of looper time passes after the seek to 600, so the 1000 ms clip
        // completes and the cover shows again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, view.coverImage.getVisibility());
        // the backend keeps each event's body as a JSON string, hence the escaped quotes
        TestBackend.waitFor(() -> TestBackend.received().contains("grid_video_complete\\\",\\\"params\\\":{\\\"id\\\":8801"), 5000);
        // The show event carries index 3 from setAdData, the referrer "ref" and the label "video".
        assertTrue(TestBackend.received().contains("\\\"id\\\":8801,\\\"logid\\\":\\\"log-8801\\\",\\\"page\\\":2,\\\"index\\\":3,\\\"referrer\\\":\\\"ref\\\",\\\"label\\\":\\\"video\\\""));

        // a view off the window hears no more mute broadcasts
        VideoViewWithController left = new VideoViewWithController(host);
        host.setContentView(left);
        host.setContentView(new View(host));
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.dl.shell.mute"));
        shadowOf(getMainLooper()).idle();
        // The detached view's mute button does not change, so it no longer listens for
        // "com.dl.shell.mute".
        assertFalse(left.muteButton.isSelected());
    }
}
