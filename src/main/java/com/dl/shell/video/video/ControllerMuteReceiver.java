/*
 * Listens for another player's mute broadcast and silences this controller in response. Whether it
 * has reacted yet is kept in a flag on the controller.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dl.shell.common.utils.Logger;

/**
 * Mutes a VideoViewController on the local "com.dl.shell.mute2" broadcast that ReleaseListener
 * sends.
 */
class ControllerMuteReceiver extends BroadcastReceiver {

    final VideoViewController controller;

    ControllerMuteReceiver(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if ("com.dl.shell.mute2".equals(intent.getAction())) {
            // muteReceived is never reset in this code, so the controller reacts only to the first
            // broadcast.
            if (!controller.muteReceived) {
                controller.muteReceived = true;
                controller.setMute(true);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("zzx", "controller mMuteReceiver");
                    // This is logging only; the sent flag is read here, not changed.
                    Logger.debug("zzx", " mIsSendMutebroadcast:" + controller.muteBroadcastSent);
                }
            }
        }

    }
}
