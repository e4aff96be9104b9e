/*
 * Puts the controller back in its idle look when a video ends, working directly on its cover, play
 * button and seek bar.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Back to the cover with the player released and the sound on again.
 */
class ControllerCompletionListener implements CompletionCallback {

    final VideoViewController controller;

    ControllerCompletionListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.coverImage.setVisibility(View.VISIBLE);
        controller.playPauseButton.setVisibility(View.VISIBLE);
        controller.playPauseButton.setSelected(false);
        controller.seekBar.setProgress(0);
        // The bar is disabled as well as zeroed, so no drag can seek a player that is being
        // released.
        controller.seekBar.setEnabled(false);
        controller.videoView.release();
        controller.setMute(false);
    }
}
