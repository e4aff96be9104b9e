/*
 * Tests VideoViewController with ShadowMediaPlayer: reset streams the ad's second-source URL
 * muted; a system volume change unmutes it; the local "com.dl.shell.mute2" broadcast mutes it
 * again; and the play/pause button stops playback. Finally it checks that controllers taken off
 * the window, whether they never played or were muted before any player existed, leave no
 * ControllerVolumeReceiver registered.
 */
package com.dl.shell.video.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.dl.shell.grid.download.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vpn.netwalker.free.TestBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoViewControllerTest {

    @Test
    public void resetStreamsMutedAVolumeChangeUnmutesAndMute2MutesAgain() throws Exception {
        String url = TestBackend.start() + "files/video_ad.mp4";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoViewController view = new VideoViewController(host);
        host.setContentView(view);
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // A nonzero starting volume, so that a mute shows up as a volume of 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // ShadowMediaPlayer plays only sources it knows: a 1000 ms clip that prepares with no
        // delay, keyed by the streamed URL itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdData ad = new AdData();
        ad.secondSourceVideoUrl = url;
        view.setData(ad, 2);
        // what the window does once the view is laid out (Robolectric's SurfaceView has no surface)
        view.videoView.surfaceCreated(view.videoView.getHolder());

        view.reset();
        TestBackend.waitFor(() -> view.videoView.mediaPlayer.isPlaying(), 5000);
        assertEquals(View.INVISIBLE, view.coverImage.getVisibility());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // The controller takes this system volume broadcast as an unmute and keeps the new level
        // of 4; it does not restore the earlier 6.
        host.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(getMainLooper()).idle();
        assertFalse(view.muteButton.isSelected());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.dl.shell.mute2"));
        shadowOf(getMainLooper()).idle();
        assertTrue(view.muteButton.isSelected());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Clicking while playing pauses the player directly, with no looper idle needed.
        view.playPauseButton.performClick();
        assertFalse(view.videoView.mediaPlayer.isPlaying());

        // controllers off the window keep no receivers: one never played, one muted with no player yet
        VideoViewController idle = new VideoViewController(host), muted = new VideoViewController(host);
        host.setContentView(idle);
        host.setContentView(muted);
        muted.setData(ad, 2);
        // The mute is applied before any player exists; the controller is then taken off the
        // window and must still unregister.
        muted.reset();
        host.setContentView(new View(host));
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.dl.shell.mute2"));
        shadowOf(getMainLooper()).idle();
        assertFalse(idle.muteButton.isSelected());
        // Neither detached controller may leave its volume receiver on the application.
        for (ShadowApplication.Wrapper receiver : shadowOf(host.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof ControllerVolumeReceiver);
        }
    }
}
