/*
 * Update listener for the cloud animator. It keeps the activity and the cloud bitmap width, but
 * its update callback does nothing.
 */
package com.daldato.outerads.ad.trigger;

import com.nineoldandroids.animation.ValueAnimator;

class CloudSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final TriggerAdActivity activity;
    final int cloudWidth;

    CloudSlideListener(TriggerAdActivity activity, int cloudWidth) {
        this.activity = activity;
        this.cloudWidth = cloudWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
