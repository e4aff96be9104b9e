/*
 * Stores the latest progress on every change and seeks the player only once, when the drag stops.
 */
package com.dl.shell.video.video;

import android.widget.SeekBar;

/**
 * Seeks once, where the drag ends.
 */
class ControllerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewController controller;

    private int progress;

    ControllerSeekBarListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is stored whether or not the user caused the change.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // progress is in the bar's units, which the prepared listener sets to the duration in
        // milliseconds.
        controller.videoView.seekTo(progress);
    }
}
