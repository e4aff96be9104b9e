/*
 * Runs a self-rescheduling five-minute loop through a dynamically registered receiver. register
 * listens for a package-specific action and posts a PeriodTriggerTask on SceneryManager 5 minutes
 * out. That task broadcasts the action, and onReceive calls triggerPeriodicTasks. It dispatches
 * the memory-usage scene at once and the phone-temperature scene 150 s later, then posts the next
 * broadcast. The singleton is initialized from SceneryContext.getContext.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.SceneryManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class PeriodTrigger extends BroadcastReceiver {
    public final static boolean DEBUG = Logger.isDebugEnabled();
    private static PeriodTrigger instance = null;
    /**
     * Static, yet it is set only in initialize, so it is null until getInstance has run once.
     */
    private static String periodTaskAction = null;

    private AtomicBoolean registered = new AtomicBoolean(false);
    Context context;


    public static PeriodTrigger getInstance() {
        if (null == instance) {
            synchronized (PeriodTrigger.class) {
                if (null == instance) {
                    instance = new PeriodTrigger();
                    instance.initialize(SceneryContext.getContext());
                }
            }
        }
        return instance;
    }

    private void initialize(Context context) {
        // The application context is kept so the singleton does not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        // For a package com.example.app the action is
        // "com.example.app_shell_dl_action_periodtask".
        periodTaskAction = this.context.getPackageName() + "_shell_dl_action_periodtask";
    }

    private void scheduleBroadcast(String action, long interval) {
        Intent i = new Intent();
        i.setAction(action);
        SceneryManager.getInstance().postDelayed(new PeriodTriggerTask(this, i), interval);
    }

    private void triggerPeriodicTasks() {
        Bundle bundle = new Bundle();
        SceneryManager.getInstance().dispatch("scenery_memoryusage", bundle);

        Bundle phonebundle = new Bundle();
        // 150,000 ms puts the temperature scene 2.5 minutes after the memory scene.
        SceneryManager.getInstance().dispatchDelayed("scenery_phonetemperture", phonebundle, 150000);

        // Rescheduling here keeps the loop going; without it only one round would run after
        // register. 5 * 60 * 1000 = 300,000 ms.
        scheduleBroadcast(periodTaskAction, 5 * 60 * 1000);
    }

    public synchronized void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(periodTaskAction);
        context.registerReceiver(this, filter);

        scheduleBroadcast(periodTaskAction, 5 * 60 * 1000);

        // The flag is set only after registration, so unregister will not call unregisterReceiver
        // unless register has completed.
        registered.set(true);
    }

    public synchronized void unregister() {
        // getAndSet(false) means only the first unregister after a register calls
        // unregisterReceiver.
        if (registered.getAndSet(false)) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (DEBUG) {
            Logger.debug("ShellScene", "Period Task, OnReceive action: " + action);
        }
        // Only this receiver's own action starts a round.
        if (TextUtils.equals(action, periodTaskAction)) {
            triggerPeriodicTasks();
        }
    }

}
