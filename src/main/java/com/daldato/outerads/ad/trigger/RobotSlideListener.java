/*
 * Update listener on the robot's slide-in animator; its callback is empty, so those values reach
 * no view.
 */
package com.daldato.outerads.ad.trigger;

import com.nineoldandroids.animation.ValueAnimator;

class RobotSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final TriggerAdActivity activity;

    RobotSlideListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
