/*
 * Answers every received broadcast by running HeartbeatTracker's network-dependent heartbeat
 * check.
 */
package com.fennolor.ui.analytics.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootstrapReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HeartbeatTracker.getInstance().checkHeartbeat();
    }
}
