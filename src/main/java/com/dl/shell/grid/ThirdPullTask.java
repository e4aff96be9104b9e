/*
 * Final step of the pull chain: it logs with the tag of the SecondPullTask that scheduled it,
 * pulls every sid once more, and schedules nothing further.
 */
package com.dl.shell.grid;

import com.dl.shell.common.utils.Logger;

class ThirdPullTask implements Runnable {

    final SecondPullTask previous;

    ThirdPullTask(SecondPullTask previous) {
        this.previous = previous;
    }

    @Override
    public void run() {
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", previous.tag + " adDataRequestThree grid pull data 3rd");
        }
        PullScheduler.runPullTasks();
    }
}
