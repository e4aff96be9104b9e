/*
 * Applies a pending mute after a delay, then starts listening for volume changes.
 */
package com.dl.shell.video.video;

import com.dl.shell.common.utils.Logger;

/**
 * Posted by setMute(true) 80 ms after muting. The volume receiver is registered even when
 * videoView or the context is null, but nothing is done once the mute has ended (unmuted, or
 * released when the view left the window).
 */
class DelayedMuteRunnable implements Runnable {

    final VideoViewWithController controller;

    DelayedMuteRunnable(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The mute button's selected state stands for a mute that is still wanted; if it was
        // cleared during the delay, the run stops here.
        if (!controller.muteButton.isSelected()) {
            return;
        }
        if (controller.videoView != null && controller.getContext() != null) {
            controller.videoView.setMute(controller.getContext(), true);
        }
        // Registering after the mute lets the volume receiver end the mute when the user changes
        // the volume.
        controller.registerVolumeReceiver();
        if (Logger.isDebugEnabled()) {
            Logger.debug("zzx", "postDelayed");
        }
    }
}
