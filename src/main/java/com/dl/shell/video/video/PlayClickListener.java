package com.dl.shell.video.video;

import android.view.View;

import com.dl.shell.video.report.VideoGridReporter;

class PlayClickListener implements View.OnClickListener {

    final VideoViewWithController controller;

    PlayClickListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    /**
     * The click is reported first. A selected button means playing: pause() pauses, and play()
     * starts or resumes.
     */
    @Override
    public void onClick(View v) {
        if (controller.adData != null) {
            VideoGridReporter.reportVideoClick(controller.getContext(), controller.adData.adId, controller.adData.adLogId, 2, "playOrPause");
        }
        if (controller.playPauseButton.isSelected()) {
            controller.pause();
        } else {
            controller.play();
        }
    }
}
