/*
 * Toggles playback from the play button's selected state.
 */
package com.dl.shell.video.video;

import android.view.View;

/**
 * A selected button means playing. pause() pauses and reset() starts.
 */
class ControllerPlayClickListener implements View.OnClickListener {

    final VideoViewController controller;

    ControllerPlayClickListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.playPauseButton.isSelected()) {
            controller.pause();
        } else {
            // Starting always goes through reset() rather than a resume call.
            controller.reset();
        }
    }
}
