/*
 * Runnable that runs on the UI thread and asks InterstitialHandler for a new interstitial; it
 * reaches the activity through its parent InterstitialLoadTask.
 */
package com.fennolor.ui.activity;

import com.fennolor.ui.ad.InterstitialHandler;

/**
 * Posted after a connection succeeds; asks for an interstitial using the application context.
 */
class InterstitialRequestTask implements Runnable {
    final InterstitialLoadTask parentTask;

    InterstitialRequestTask(InterstitialLoadTask task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        InterstitialHandler.requestNewInterstitial(parentTask.activity.getApplicationContext());
    }
}
