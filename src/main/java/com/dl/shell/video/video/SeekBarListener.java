/*
 * Seeks the video to where the user releases the seek bar thumb.
 */
package com.dl.shell.video.video;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewWithController controller;

    private int progress;

    SeekBarListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored on every change, including setProgress calls during playback; only the value held
        // when the touch ends is used for seeking.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.videoView.seekTo(progress);
    }
}
