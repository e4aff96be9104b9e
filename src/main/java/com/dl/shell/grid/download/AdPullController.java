package com.dl.shell.grid.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.NetworkConnectChangedReceiver;
import com.dl.shell.grid.PeriodPullReceiver;
import com.dl.shell.grid.PullScheduler;

/**
 * Keeps the grid's ads pulled: starts the pulls with the app, re-arms the period alarm and pulls
 * what a missing network kept from being pulled.
 */
public class AdPullController {

    static final long PULL_PERIOD = AlarmManager.INTERVAL_HALF_DAY;

    /**
     * Called once from the app's start, on the main thread (PullScheduler's Handler binds to its
     * Looper): the install time the popup's protect window counts from, the one-shot network
     * receiver, the period alarm and the first pull chain.
     */
    public static void start(Context context) {
        Context appContext = context.getApplicationContext();
        if (GridPrefs.getInstallTime(appContext) <= 0) {
            GridPrefs.setInstallTime(appContext, System.currentTimeMillis());
        }
        NetworkConnectChangedReceiver.connectReceiver = new NetworkConnectChangedReceiver();
        appContext.registerReceiver(NetworkConnectChangedReceiver.connectReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkConnectChangedReceiver.registered = true;
        schedulePeriodPull(appContext);
        PullScheduler.startPullChain("start");
    }

    /**
     * The alarm goes off once; each period pull arms the next one.
     */
    public static void onPeriodPull() {
        schedulePeriodPull(PullScheduler.getAppContext());
    }

    /**
     * Runs one pull round when a sid has never been pulled successfully (Wi-Fi also runs the
     * whole chain).
     */
    public static void onNetworkConnected() {
        Context context = PullScheduler.getAppContext();
        for (int sid : PullScheduler.getAllSids()) {
            if (sid != 0 && GridPrefs.getLatestPullTime(context, sid) == 0) {
                PullScheduler.runPullTasks();
                return;
            }
        }
    }

    private static void schedulePeriodPull(Context context) {
        Intent intent = new Intent("pull_ad_action_" + context.getPackageName())
                .setClass(context, PeriodPullReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + PULL_PERIOD, operation);
    }
}
