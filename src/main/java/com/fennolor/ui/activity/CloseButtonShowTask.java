/*
 * Runnable built by a NativeAdShowTask; it reaches the close view through that task's activity.
 */
package com.fennolor.ui.activity;

/**
 * Reveals the close button once an ad is displayed.
 */
class CloseButtonShowTask implements Runnable {
    final NativeAdShowTask parentTask;

    CloseButtonShowTask(NativeAdShowTask task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        parentTask.activity.closeView.show();
    }
}
