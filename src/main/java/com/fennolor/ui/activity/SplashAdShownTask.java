/*
 * Runnable that swaps the splash handler's pending timeout for the ad's display timer.
 */
package com.fennolor.ui.activity;

/**
 * A shown ad cancels the splash timeout and stays for 3 s; then SplashTimeoutHandler reports the
 * ad's end.
 */
class SplashAdShownTask implements Runnable {
    final SplashActivity activity;

    SplashAdShownTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing message 0 keeps the timeout from jumping to the main screen while the ad is
        // showing.
        activity.timeoutHandler.removeMessages(0);
        activity.timeoutHandler.sendEmptyMessageDelayed(1, 3_000);
    }
}
