/*
 * Listener on TriggerAdActivity's loading AnimatorSet. Every callback is empty, so starting,
 * ending early, cancelling or repeating the set triggers nothing through this listener.
 */
package com.daldato.outerads.ad.trigger;

import com.nineoldandroids.animation.Animator;

class AnimatorSetListener implements Animator.AnimatorListener {
    final TriggerAdActivity activity;

    AnimatorSetListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
