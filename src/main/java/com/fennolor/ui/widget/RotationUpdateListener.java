/*
 * Animator update listener that copies each frame's animated angle into CircularMotionView and
 * requests a redraw.
 */
package com.fennolor.ui.widget;

import android.animation.ValueAnimator;

/**
 * Moves the rings to the animator's angle and redraws.
 */
class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularMotionView view;

    RotationUpdateListener(CircularMotionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator, such as one made by ValueAnimator.ofInt.
        view.angle = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
