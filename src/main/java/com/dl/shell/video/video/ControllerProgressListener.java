/*
 * Moves the seek bar to each reported playback position, cast to int because the bar holds ints.
 */
package com.dl.shell.video.video;

class ControllerProgressListener implements PlayProgressCallback {

    final VideoViewController controller;

    ControllerProgressListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long progress) {
        controller.seekBar.setProgress((int) progress);
    }
}
