package com.dl.shell.video.video;

import com.dl.shell.common.utils.Logger;

/**
 * Posted by setMute(true) 80 ms after muting. The volume receiver is registered even when
 * videoView or the context is null.
 */
class ShowCoverRunnable implements Runnable {

    final VideoViewWithController controller;

    ShowCoverRunnable(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.videoView != null && controller.getContext() != null) {
            controller.videoView.setMute(controller.getContext(), true);
        }
        controller.registerVolumeReceiver();
        if (Logger.isDebugEnabled()) {
            Logger.debug("zzx", "postDelayed");
        }
    }
}
