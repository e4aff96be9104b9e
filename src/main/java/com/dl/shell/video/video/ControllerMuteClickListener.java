/*
 * The mute toggle reads the current state from the mute button rather than from the player.
 */
package com.dl.shell.video.video;

import android.view.View;

/**
 * The button's selected state is the mute state; a click turns it over.
 */
class ControllerMuteClickListener implements View.OnClickListener {

    final VideoViewController controller;

    ControllerMuteClickListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.setMute(!controller.muteButton.isSelected());
    }
}
