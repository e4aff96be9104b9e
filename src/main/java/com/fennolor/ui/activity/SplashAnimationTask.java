/*
 * Runnable posted by SplashLayoutListener that starts the bottom bar's slide once startY and endY
 * are set.
 */
package com.fennolor.ui.activity;

class SplashAnimationTask implements Runnable {
    final SplashLayoutListener parentTask;

    SplashAnimationTask(SplashLayoutListener task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        parentTask.activity.slideInBottomBar();
    }
}
