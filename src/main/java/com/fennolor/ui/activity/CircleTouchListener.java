/*
 * Routes a finished tap on the main screen's circular view to connect, disconnect, or a
 * confirmation dialog, depending on the activity's current state.
 */
package com.fennolor.ui.activity;

import android.view.MotionEvent;

import com.fennolor.ui.widget.TouchCallback;

/**
 * A tap on the circle connects when idle or failed (1, 4), cancels while connecting (2) and asks
 * to disconnect when connected (3).
 */
class CircleTouchListener implements TouchCallback {
    final MainActivity activity;

    CircleTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // An attempt still in progress is cancelled directly, without the dialog that a live
        // connection gets.
        if (activity.state == MainActivity.STATE_CONNECTING) {
            activity.disconnect();
        } else if (activity.state == MainActivity.STATE_CONNECTED) {
            activity.showDisconnectDialog();
        } else {
            activity.connect();
        }
    }
}
