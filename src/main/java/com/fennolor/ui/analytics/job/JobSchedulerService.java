/*
 * Job service whose single job sends the heartbeat event synchronously and finishes at once.
 */
package com.fennolor.ui.analytics.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The 6-hour job HeartbeatScheduler schedules (API 21 and up): sends the app_live event.
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        HeartbeatScheduler.getInstance().sendLiveEvent();
        // Returning false tells the scheduler that no work continues after this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
