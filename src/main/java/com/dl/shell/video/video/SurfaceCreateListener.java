package com.dl.shell.video.video;

import android.view.View;

class SurfaceCreateListener implements SurfaceCreateCallback {

    final VideoViewWithController controller;

    SurfaceCreateListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    /**
     * Retries play() only when a download is pending (INVISIBLE button) and an earlier videoView.play
     * failed.
     */
    @Override
    public void onSurfaceCreate() {
        if (controller.playPauseButton != null && controller.playPauseButton.getVisibility() == View.INVISIBLE && controller.wantsPlay) {
            controller.play();
        }
    }
}
