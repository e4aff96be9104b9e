/*
 * Animator listener that waits for the splash animation to end and then calls showContent on the
 * activity.
 */
package com.fennolor.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the splash content once the bottom bar has slid in.
 */
class SplashAnimatorListener extends AnimatorListenerAdapter {
    final SplashActivity activity;

    SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Other animator events use the adapter's empty defaults.
        activity.showContent();
    }
}
