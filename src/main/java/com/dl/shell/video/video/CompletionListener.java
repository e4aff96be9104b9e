/*
 * Restores the cover and paused controls when the media player reports that playback ended, then
 * releases the player, unmutes and reports completion for the ad. It works directly on the
 * package-private fields of VideoViewWithController.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;
import android.view.View;

import com.dl.shell.video.report.VideoGridReporter;

class CompletionListener implements CompletionCallback {

    final VideoViewWithController controller;

    CompletionListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.coverImage.setVisibility(View.VISIBLE);
        // 1 when a loaded cover is showing, 0 when none has loaded; getDisplayCase still returns 2
        // once videoStarted is set.
        if (controller.coverLoaded) {
            controller.displayCase = 1;
        } else {
            controller.displayCase = 0;
        }
        controller.playPauseButton.setVisibility(View.VISIBLE);
        controller.playPauseButton.setSelected(false);
        controller.seekBar.setProgress(0);
        controller.seekBar.setEnabled(false);
        controller.videoView.release();
        controller.setMute(false);
        if (controller.adData != null) {
            VideoGridReporter.reportVideoComplete(controller.getContext(), controller.adData.adId, controller.adData.adLogId, 2);
        }
    }
}
