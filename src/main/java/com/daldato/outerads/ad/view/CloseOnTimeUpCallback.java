/*
 * Time-up callback that holds its grid splash view. At zero it hides the view's countdown and
 * shows its close button, and the card stays on screen.
 */
package com.daldato.outerads.ad.view;

import android.view.View;

import com.daldato.outerads.ad.splash.TimeUpCallback;

/**
 * For the big video splash card: at the countdown's end the card stays (the video plays on), the
 * countdown gives way to the close button.
 */
class CloseOnTimeUpCallback implements TimeUpCallback {
    final ADSplashGridView view;

    CloseOnTimeUpCallback(ADSplashGridView view) {
        this.view = view;
    }

    @Override
    public void onTimeUp() {
        // GONE rather than INVISIBLE, so the countdown gives up its space in the layout.
        view.timeView.setVisibility(View.GONE);
        view.closeView.setVisibility(View.VISIBLE);
    }
}
