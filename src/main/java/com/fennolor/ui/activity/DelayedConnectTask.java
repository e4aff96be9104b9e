/*
 * Runnable that calls the main activity's connect(); the delay comes from whoever posts it.
 */
package com.fennolor.ui.activity;

/**
 * Reconnects after a server switch.
 */
class DelayedConnectTask implements Runnable {
    final MainActivity activity;

    DelayedConnectTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connect();
    }
}
