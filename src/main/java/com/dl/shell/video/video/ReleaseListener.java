/*
 * Returns VideoViewWithController to its idle state when the VideoView reports its player
 * released: the cover and paused controls are shown, the seek bar is reset and disabled, and
 * played is cleared so the next play() downloads again. It also removes the com.dl.shell.mute
 * receiver, unmutes and sends the com.dl.shell.mute2 local broadcast.
 */
package com.dl.shell.video.video;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.dl.shell.common.utils.Logger;

class ReleaseListener implements VideoReleasedCallback {

    final VideoViewWithController controller;

    ReleaseListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoReleased() {
        controller.coverImage.setVisibility(View.VISIBLE);
        if (controller.coverLoaded) {
            controller.displayCase = 1;
        } else {
            controller.displayCase = 0;
        }
        controller.playPauseButton.setVisibility(View.VISIBLE);
        controller.playPauseButton.setSelected(false);
        controller.seekBar.setProgress(0);
        controller.seekBar.setEnabled(false);
        controller.played = false;
        if (controller.muteRegistered) {
            LocalBroadcastManager.getInstance(controller.getContext()).unregisterReceiver(controller.muteReceiver);
            controller.muteReceiver = null;
            controller.muteRegistered = false;
            Logger.debug("zzx", "with mMuteRegister");
        }
        controller.setMute(false);

        // muteBroadcastSent limits the broadcast to one per playback; DownloadListener clears it
        // after a successful play.
        if (!controller.muteBroadcastSent) {
            controller.muteBroadcastSent = true;
            LocalBroadcastManager.getInstance(controller.getContext()).sendBroadcast(new Intent("com.dl.shell.mute2"));
        }

    }
}
