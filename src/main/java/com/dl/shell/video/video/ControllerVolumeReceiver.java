/*
 * Watches the system volume broadcasts. Once the video view no longer reports being muted, it
 * remembers a large enough volume and ends the controller's mute.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Unmutes a muted VideoViewController when the system volume changes. Registered only while the
 * controller is muted.
 */
class ControllerVolumeReceiver extends BroadcastReceiver {

    final VideoViewController controller;

    ControllerVolumeReceiver(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only when the video view no longer reports being muted after the volume change.
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") && controller.videoView != null && !controller.videoView.isMuted(context)) {
            if (controller.videoView.audioManager != null) {
                int volume = controller.videoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Volumes of 2 or less are not saved. A volume of 5 is kept, a volume of 2 is
                // ignored.
                if (volume > 2) {
                    // savedVolume is static, so the remembered volume is shared by every
                    // VideoView.
                    VideoView.savedVolume = volume;
                }
            }
            // This also unregisters the receiver itself.
            controller.setMute(false);
        }
    }
}
