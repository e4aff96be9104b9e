/*
 * One-shot pre-draw listener that works out where the splash bottom bar should rest, moves the bar
 * below that spot, then schedules the slide up.
 */
package com.fennolor.ui.activity;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

import com.fennolor.vpn.util.DisplayUtils;

class SplashLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final SplashActivity activity;
    final boolean hasNavBar;
    final int navBarHeight;

    SplashLayoutListener(SplashActivity activity, boolean hasNavBar, int navHeight) {
        this.activity = activity;
        this.hasNavBar = hasNavBar;
        this.navBarHeight = navHeight;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself first, so later frames do not repeat the measurement.
        activity.bottomBar.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.endY = (activity.rootView.getHeight() - activity.bottomBar.getHeight());
        if (hasNavBar) {
            activity.endY -= navBarHeight;
        }
        // The start is 50 dp below the end. For example, a root of 1920, a bar of 200 and a
        // navigation bar of 126 give endY 1594, and at 3 px per dp startY is 1744.
        activity.startY = activity.endY + DisplayUtils.dpToPx(50.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.bottomBar, "y", activity.startY);
        // A zero-length animation jumps the bar to startY before this frame draws.
        animator.setDuration(0);
        animator.start();
        activity.runOnUiThread(new SplashAnimationTask(this));
        // Returning true lets the current frame draw.
        return true;
    }
}
