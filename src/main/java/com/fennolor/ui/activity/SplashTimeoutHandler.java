/*
 * Handler that turns the splash screen's two delayed messages into activity calls; it is bound to
 * the looper of the thread that constructs it.
 */
package com.fennolor.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 is the splash timeout, which moves on to MainActivity; message 1 is the end of a
 * shown ad's time.
 */
class SplashTimeoutHandler extends Handler {
    final SplashActivity activity;

    SplashTimeoutHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 0) {
            activity.goToMain();
        } else if (msg.what == 1) {
            activity.onAdFinished();
        }
    }
}
