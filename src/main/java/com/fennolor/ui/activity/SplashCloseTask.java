package com.fennolor.ui.activity;

/**
 * Reveals the close button once an ad is displayed.
 */
class SplashCloseTask implements Runnable {
    final NativeAdShowTask parentTask;

    SplashCloseTask(NativeAdShowTask task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        parentTask.activity.closeView.show();
    }
}
