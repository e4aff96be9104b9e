/*
 * Update listener on the robot's pass animator; the callback is empty, so its animated values are
 * applied to no view.
 */
package com.daldato.outerads.ad.trigger;

import com.nineoldandroids.animation.ValueAnimator;

class RobotBounceListener implements ValueAnimator.AnimatorUpdateListener {
    final TriggerAdActivity activity;

    RobotBounceListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
