/*
 * Process-wide singleton that reads the device temperature through an ITemperatureMgr and reports
 * it to weakly held listeners. init must run before any scan or notification, since it creates the
 * manager, a main-looper Handler, the scan and kill tasks and the listener list. buildResult runs
 * a synchronous scan and stores the latest temperature and optimize values, which notifyListeners
 * later reports. ScanTask and ProcessKillTask call into this class from their run methods and use
 * handler to get back onto the main thread.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgr;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.storage.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TemperatureCooler implements CoolerBase {

    private ITemperatureMgr temperatureMgr;

    public static TemperatureCooler instance;
    private double temperature = 0.0D; // 温度
    private double optimizeTemperature = 0.0D; // 可提升空间

    Handler handler;
    ArrayList<WeakReference<TemperatureListener>> listeners;
    private ProcessKillTask killTask;
    boolean notifying = false;
    private ScanTask scanTask;
    public boolean enabled;

    /**
     * Creates the instance lazily under the class lock, but does not call init, so handler,
     * listeners and temperatureMgr stay null until init runs.
     */
    public static TemperatureCooler getInstance() {
        if (instance == null) {
            synchronized (TemperatureCooler.class) {
                if (instance == null) {
                    instance = new TemperatureCooler();
                }
            }
        }

        return instance;
    }

    /**
     * Kills each item by package name, one call per item, then blocks the caller for 500 ms;
     * ProcessKillTask calls it from its run method.
     */
    public static void killProcesses(Context context, List<ProcessItem> processes) {
        for (ProcessItem processItem : processes) {
            ProcessUtils.killProcess(context, processItem.pkgName);
        }

        SystemClock.sleep(500L);
    }

    /**
     * Sends the values last stored by buildResult, which are 0.0 before any scan, to each listener
     * still reachable, and calls them while holding the list's lock.
     */
    final void notifyListeners() {
        synchronized (listeners) {
            for (Iterator<WeakReference<TemperatureListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
                WeakReference<TemperatureListener> reference = iterator.next();
                TemperatureListener listener = reference.get();
                if (listener != null) {
                    listener.onTemperature(optimizeTemperature, temperature);
                }
            }

            return;
        }
    }

    /**
     * Blocks until the manager's scan returns, then records both readings in the fields that
     * notifyListeners reads; the result always carries an empty process list.
     */
    public TemperatureResult buildResult() {
        boolean charging = isCharging();
        temperatureMgr.startScanTemperatureSyn();
        optimizeTemperature = temperatureMgr.getOptimizeTemperature();
        temperature = temperatureMgr.getTemperature();
        List<ProcessItem> processes = Collections.emptyList();
        return new TemperatureResult(temperature, optimizeTemperature, charging, processes);

    }

    // 是否正在充电
    public boolean isCharging() {
        return false;
    }

    /**
     * Calling init again replaces the handler, both tasks and the listener list, which drops every
     * registered listener.
     */
    public void init() {

        temperatureMgr = (ITemperatureMgr) AccelerateCoreFactory.getInstance().createInstance(ITemperatureMgr.class);
        Context context = SceneryContext.getContext();
        handler = new Handler(context.getMainLooper());
        killTask = new ProcessKillTask(this);
        scanTask = new ScanTask(this, true);

        listeners = new ArrayList<>();
        enabled = true;
    }
}
