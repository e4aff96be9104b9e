/*
 * Runnable that makes the splash activity's vpnFaster view visible; because it touches a view, it
 * has to run on the UI thread.
 */
package com.fennolor.ui.activity;

import android.view.View;

/**
 * Reveals the tag line under the logo.
 */
class SplashContentTask implements Runnable {
    final SplashActivity activity;

    SplashContentTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vpnFaster.setVisibility(View.VISIBLE);
    }
}
