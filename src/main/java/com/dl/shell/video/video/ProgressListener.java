/*
 * Moves the seek bar to each playback position the VideoView reports, truncated to int, against
 * the maximum that PreparedListener set from the duration.
 */
package com.dl.shell.video.video;

class ProgressListener implements PlayProgressCallback {

    final VideoViewWithController controller;

    ProgressListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long progress) {
        controller.seekBar.setProgress((int) progress);
    }
}
