/*
 * Lazily created singleton that starts periodic background work and sends a liveness report.
 * scheduleHeartbeat records a launch heartbeat and logs a sign value. It then registers a
 * six-hourly JobScheduler job on Lollipop and later, or a repeating alarm broadcast on older
 * releases. sendLiveEvent reports at most once per six hours, using a stored timestamp.
 */
package com.fennolor.ui.analytics.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fennolor.ui.MainApplication;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.ui.analytics.reporting.DxStatManager;
import com.fennolor.ui.analytics.reporting.EventLogger;
import com.fennolor.ui.analytics.reporting.IplReporter;
import com.fennolor.ui.analytics.reporting.SignGenerator;
import com.fennolor.vpn.util.Logger;
import com.fennolor.vpn.util.Preferences;

public class HeartbeatScheduler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HeartbeatScheduler instance = null;
    private JobScheduler jobScheduler = null;

    public static HeartbeatScheduler getInstance() {
        if (instance == null) {
            synchronized (HeartbeatScheduler.class) {
                if (instance == null) {
                    instance = new HeartbeatScheduler();
                }
            }
        }
        return instance;
    }

    public void scheduleHeartbeat() {
        final Context appContext = MainApplication.getInstance().getApplicationContext();
        HeartbeatTracker.getInstance().recordHeartbeat("heartbeat_launch", "");
        String sign = SignGenerator.generate();
        DxStatManager.getInstance().logEvent("sign", sign);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class.forName("com.fennolor.ui.analytics.job.JobSchedulerService");
            } catch (Throwable th) {
            }

            // Schedules once per instance. A new process schedules again, and reusing job id 1
            // makes the system replace the earlier job rather than add a second one.
            if (jobScheduler == null) {
                jobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName jobName = new ComponentName(appContext, JobSchedulerService.class);
                JobInfo.Builder builder = new JobInfo.Builder(1, jobName);
                // 6 hours
                builder.setPeriodic(6 * 60 * 60 * 1000L);
                jobScheduler.schedule(builder.build());
            }
        } else {
            // use alarm to make jobs
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // Broadcast action that the alarm delivers every six hours.
            Intent intent = new Intent("vpn.fast.free.job.action");
            // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent for this intent, so repeated
            // calls leave one alarm, first firing now.
            PendingIntent pi = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // 6 hours
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    6 * 60 * 60 * 1000L, pi);
        }
    }

    public void sendLiveEvent() {
        long lastTime = Preferences.getLastLiveTime();
        Logger.log("job", "sendEvent:1===lastTime:" + lastTime);
        // 6 * 60 * 60 * 1000 is 21600000 ms and fits in an int. A stored time of 0 sends at once.
        if (lastTime == 0 || System.currentTimeMillis() - lastTime >= 6 * 60 * 60 * 1000) {
            Logger.log("job", "sendEvent:2");
            AnalyticsTracker.logEvent("app_live", "");
            try {
                // The time is saved before the calls below. If one of them throws, the catch
                // prints it, and the next attempt still waits six hours.
                Preferences.saveLastLiveTime();
                EventLogger.flush();
                IplReporter.getInstance().sendActive();
                IplReporter.getInstance().flushSender();
                IplReporter.getInstance().sendInstaller();
                String sign = SignGenerator.generate();
                DxStatManager.getInstance().logEvent("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
