/*
 * Makes the refresh button visible once fadeInCard's scale-in ends. requestAd hides the button
 * again, so each refresh waits for the next card to finish appearing.
 */
package com.daldato.outerads.ad.trigger;

import android.view.View;
import android.view.animation.Animation;

class CardAnimationListener implements Animation.AnimationListener {
    final TriggerAdActivity activity;

    CardAnimationListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.refreshView.setVisibility(View.VISIBLE);
    }
}
