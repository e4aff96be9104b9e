/*
 * Toggles mute from the mute button after reporting the click, which is skipped without ad data; a
 * selected button stands for muted, since setMute(true) selects it.
 */
package com.dl.shell.video.video;

import android.view.View;

import com.dl.shell.video.report.VideoGridReporter;

class MuteClickListener implements View.OnClickListener {

    final VideoViewWithController controller;

    MuteClickListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.adData != null) {
            VideoGridReporter.reportVideoClick(controller.getContext(), controller.adData.adId, controller.adData.adLogId, 2, "mute");
        }
        if (controller.muteButton.isSelected()) {
            controller.setMute(false);
        } else {
            controller.setMute(true);
        }
    }
}
