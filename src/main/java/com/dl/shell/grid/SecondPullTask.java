/*
 * Second step of the pull chain: it keeps the caller's tag for logging, pulls every sid again,
 * then schedules ThirdPullTask one minute later on the shared handler.
 */
package com.dl.shell.grid;

import com.dl.shell.common.utils.Logger;

final class SecondPullTask implements Runnable {

    final String tag;

    SecondPullTask(String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", tag + " adDataRequestThree grid pull data 2nd, will pull 3rd after 1 minutes");
        }
        PullScheduler.runPullTasks();
        PullScheduler.handler.postDelayed(new ThirdPullTask(this), 60000L);
    }
}
