/*
 * Resets the controller's cover, play button, seek bar and played flag when its player is
 * released.
 */
package com.dl.shell.video.video;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * Back to the cover, sound on, and once per playback the local "com.dl.shell.mute" that mutes the
 * VideoViewWithController views, as ReleaseListener sends "com.dl.shell.mute2" the other way.
 */
class ControllerReleaseListener implements VideoReleasedCallback {

    final VideoViewController controller;

    ControllerReleaseListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoReleased() {
        controller.coverImage.setVisibility(View.VISIBLE);
        controller.playPauseButton.setVisibility(View.VISIBLE);
        controller.playPauseButton.setSelected(false);
        controller.seekBar.setProgress(0);
        controller.seekBar.setEnabled(false);
        controller.played = false;
        controller.setMute(false);
        // muteBroadcastSent keeps later releases from sending the broadcast again, and nothing
        // here clears it.
        if (!controller.muteBroadcastSent) {
            controller.muteBroadcastSent = true;
            // A local broadcast is delivered only inside this app's process.
            LocalBroadcastManager.getInstance(controller.getContext()).sendBroadcast(new Intent("com.dl.shell.mute"));
        }
    }
}
