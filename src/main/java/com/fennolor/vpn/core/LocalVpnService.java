/*
 * Android VpnService that checks the address format from a static field, then runs a once-a-second
 * loop on the main thread that reports elapsed connection time to a static listener list. In the
 * normal path, that loop is what stops the service. When isRunning is cleared, the next tick
 * reports the disconnection and calls stopSelfResult with the latest start id.
 */
package com.fennolor.vpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The VPN service. Started with ssUrl (ss://method:password@host:port) set, it connects, reports
 * running and ticks the timer once a second until isRunning is cleared, then reports stopped and
 * stops. A start while the old loop is still ticking takes the new ssUrl and keeps that loop.
 * The tun device and the packet relay to the proxy are a device and an engine that are not
 * rebuilt here: openTunnel() stands in for them and only checks the proxy address.
 */
public class LocalVpnService extends VpnService {
    /**
     * Static and volatile, so other components can start or end the session without binding; the
     * tick sees writes made from other threads.
     */
    public static volatile boolean isRunning = false;
    public static volatile String ssUrl;

    /**
     * Not synchronized; every reader here runs on the main thread and iterates over a copy.
     */
    private static final List<VpnEventListener> listeners = new ArrayList<>();

    private Handler handler;
    private final Runnable tick = new TimerTick();
    /**
     * Prevents a second loop when a start arrives while a tick is already scheduled.
     */
    private boolean ticking;
    private long connectTime;
    /**
     * Latest start id; stopSelfResult only stops the service if no newer start has arrived since.
     */
    private int lastStartId;

    public static void registerListener(VpnEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(VpnEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // Read once, so the check and the status text use the same address even if ssUrl changes
        // meanwhile.
        String url = ssUrl;
        if (!openTunnel(url)) {
            isRunning = false;
            notifyStatus("Invalid proxy address", false);
            // When a loop is already running, stopping is left to it; it sees isRunning false and
            // stops the service on its next tick.
            if (!ticking) {
                stopSelfResult(startId);
            }
            return START_NOT_STICKY;
        }
        isRunning = true;
        // A repeated start resets the timer to zero.
        connectTime = SystemClock.elapsedRealtime();
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, 1000);
        }
        notifyStatus("Connected to " + url.substring(url.lastIndexOf('@') + 1), true);
        return START_NOT_STICKY;
    }

    /**
     * Stand-in for the tun device and the relay: accepts ss://method:password@host:port with a
     * numeric port.
     */
    private boolean openTunnel(String url) {
        if (url == null || !url.startsWith("ss://")) {
            return false;
        }
        int separator = url.indexOf(':', 5);
        int at = url.lastIndexOf('@');
        int colon = url.lastIndexOf(':');
        return separator > 5 && separator < at && colon > at + 1 && url.substring(colon + 1).matches("\\d{1,5}");
    }

    /**
     * One timer tick on the main thread.
     */
    private class TimerTick implements Runnable {
        @Override
        public void run() {
            if (isRunning) {
                long duration = SystemClock.elapsedRealtime() - connectTime;
                // Iterates over a copy, so a listener may unregister during its own callback.
                for (VpnEventListener listener : new ArrayList<>(listeners)) {
                    listener.updateTimer(duration);
                }
                handler.postDelayed(this, 1000);
            } else {
                // Cleared before stopping, so a later start schedules a fresh loop.
                ticking = false;
                notifyStatus("Disconnected", false);
                stopSelfResult(lastStartId);
            }
        }
    }

    private void notifyStatus(String status, boolean running) {
        for (VpnEventListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(status, running);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any pending tick, so no callback runs after the service is destroyed.
        handler.removeCallbacks(tick);
        ticking = false;
        super.onDestroy();
    }
}
