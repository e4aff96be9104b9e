/*
 * Runnable that moves onto the UI thread and hands itself to InterstitialRequestTask, which reads
 * the activity from it.
 */
package com.fennolor.ui.activity;

/**
 * Posted 1.5 s after connecting; InterstitialRequestTask then asks for the interstitial.
 */
class InterstitialLoadTask implements Runnable {
    final MainActivity activity;

    InterstitialLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new InterstitialRequestTask(this));
    }
}
