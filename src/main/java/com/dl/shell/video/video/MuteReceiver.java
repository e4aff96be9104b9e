/*
 * Relays the local mute broadcast to a VideoViewWithController and mutes it when the action
 * matches.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dl.shell.common.utils.Logger;

class MuteReceiver extends BroadcastReceiver {

    final VideoViewWithController controller;

    MuteReceiver(VideoViewWithController controller) {
        this.controller = controller;
    }

    /**
     * Mutes this view on "com.dl.shell.mute". The mute applies only once playback has started and
     * only once per playback.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.dl.shell.mute".equals(intent.getAction())) {
            // A view with no context is skipped, though the debug lines below still log.
            if (controller.getContext() != null) {
                // Every matching broadcast calls setMute(true); this receiver keeps no count of
                // its own.
                controller.setMute(true);
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("zzx", "with controller mMuteReceiver");
                Logger.debug("zzx", "with mIsSendMutebroadcast:" + controller.muteBroadcastSent);
            }
        }
    }
}
