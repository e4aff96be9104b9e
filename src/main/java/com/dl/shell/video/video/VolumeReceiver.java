/*
 * Broadcast receiver for system volume changes that records a usable music volume and turns off
 * the controller's mute. Any broadcast other than the volume change is ignored.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * ControllerVolumeReceiver's rule for a VideoViewWithController: a system volume change that leaves
 * the music stream audible unmutes the view. Registered only while it is muted.
 */
class VolumeReceiver extends BroadcastReceiver {

    final VideoViewWithController controller;

    VolumeReceiver(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, a missing video view, or a view that still reports muted all leave the
        // mute as it is.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && controller.videoView != null && !controller.videoView.isMuted(context)) {
            int volume = controller.videoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Volumes of 2 or less are not stored, so the earlier saved level stays; for example,
            // 5 is saved and 1 is not, yet both unmute.
            if (volume > 2) {
                VideoView.savedVolume = volume;
            }
            controller.setMute(false);
        }
    }
}
