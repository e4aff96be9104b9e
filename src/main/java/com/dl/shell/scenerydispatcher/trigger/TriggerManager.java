/*
 * Wires up the scene triggers. registerReceivers registers the battery, package and network
 * receivers on the SceneryContext context, calls start, and then sets a 6-hour repeating alarm.
 * start either schedules a one-shot restart alarm at a stored time or registers PeriodTrigger's
 * five-minute loop directly. The restart alarm reaches NetworkChangeReceiver, which clears the
 * time and calls start again, so the loop begins then. unregisterReceivers undoes the
 * registrations and stops PeriodTrigger.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

public class TriggerManager {

    private static final boolean DEBUG = Logger.isDebugEnabled();

    private static TriggerManager instance = null;
    /**
     * Set in registerReceivers after the package receiver is registered; unregisterReceivers
     * clears it so a second call does not unregister again.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    private PackageChangeReceiver packageReceiver = null;
    private NetworkChangeReceiver networkReceiver = null;
    private BatteryInfoReceiver batteryReceiver = null;

    public static TriggerManager getInstance() {
        if (null == instance) {
            synchronized (TriggerManager.class) {
                if (null == instance) {
                    instance = new TriggerManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void scheduleRestartAlarm(Context context, long time) {
        Intent intent = new Intent(context.getPackageName() + "_action_scene_periodtask_restart");
        // Request code 0 with FLAG_UPDATE_CURRENT identifies the same PendingIntent on each call,
        // so the cancel below replaces any pending restart alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);

        if (DEBUG) {
            Logger.debug("ShellScene", "周期性检测任务将重启于 = " + DateUtils.getRelativeTimeSpanString(context, time));
        }

        // The time is persisted so that start can reschedule the same restart later instead of
        // registering the loop.
        SceneryPreferences.setPeriodTaskRestartTime(context, time);
    }

    public void schedulePeriodicAlarm(Context context, long time) {
        Intent intent = new Intent(context.getPackageName() + "_action_scene_periodtask");
        // Request code 1 keeps this alarm's PendingIntent separate from the restart alarm's.
        PendingIntent pIntent = PendingIntent.getBroadcast(context,1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
        // The first delivery comes 10 s from now and then every time ms. With the 21,600,000 ms
        // passed from registerReceivers, that is every 6 hours, and each delivery makes
        // NetworkChangeReceiver dispatch "scenery_flashlight".
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, time, pIntent);
    }

    public void start(Context context) {

        long time = SceneryPreferences.getPeriodTaskRestartTime(context);

        // For example, a stored time of 0 registers PeriodTrigger now, while any positive time
        // defers it until the restart alarm fires.
        if (time > 0) {
            scheduleRestartAlarm(context, time);
        } else {
            PeriodTrigger.getInstance().register();
        }

    }

    public void registerReceivers() {
        Context context = SceneryContext.getContext();

        batteryReceiver = new BatteryInfoReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // registerReceiver returns the last sticky battery intent, so the battery info is filled
        // in at once instead of waiting for the next change.
        Intent lastSticky = context.registerReceiver(batteryReceiver, filter);
        if (null != lastSticky) {
            BatteryInfoReceiver.updateBatteryInfo(lastSticky);
        }

        packageReceiver = new PackageChangeReceiver();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a "package:" data URI, so the filter must name that scheme to
        // match them.
        packageFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, packageFilter);
        registered.set(true);

        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The network receiver also receives both alarm actions, which is how the alarms scheduled
        // in this class get handled.
        networkFilter.addAction(context.getPackageName() + "_action_scene_periodtask_restart");
        networkFilter.addAction(context.getPackageName()+ "_action_scene_periodtask");
        context.registerReceiver(networkReceiver, networkFilter);

        start(context);

        // 6 * 60 * 60 * 1000 = 21,600,000 ms between periodic alarms.
        schedulePeriodicAlarm(context, 6 * 60 * 60 * 1000);


    }

    public void stopPeriodTrigger(Context context) {
        PeriodTrigger.getInstance().unregister();
    }

    public void unregisterReceivers() {
        Context context = SceneryContext.getContext();
        // Only receivers registered by registerReceivers are removed, and only once;
        // stopPeriodTrigger still runs on every call.
        if (registered.getAndSet(false)) {
            if (null != batteryReceiver) {
                context.unregisterReceiver(batteryReceiver);
            }

            if (null != packageReceiver) {
                context.unregisterReceiver(packageReceiver);
            }

            if(null != networkReceiver) {
                context.unregisterReceiver(networkReceiver);
            }
        }
        stopPeriodTrigger(context);
    }

    private TriggerManager() {
        //no instance
    }
}
