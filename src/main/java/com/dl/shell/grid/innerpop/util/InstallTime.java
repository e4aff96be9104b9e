package com.dl.shell.grid.innerpop.util;

import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.PullScheduler;

public class InstallTime {

    /**
     * Milliseconds since the stored install time, or -1 when that time is zero or negative.
     */
    public static long getInstallAge() {
        if (GridPrefs.getInstallTime(PullScheduler.getAppContext()) > 0) {
            return System.currentTimeMillis() - GridPrefs.getInstallTime(PullScheduler.getAppContext());
        }
        return -1L;
    }

}
