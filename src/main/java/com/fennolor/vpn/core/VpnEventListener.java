package com.fennolor.vpn.core;

/**
 * Told by LocalVpnService on the main thread.
 */
public interface VpnEventListener {
    /**
     * isRunning is true once connected and false once stopped.
     */
    void onStatusChanged(String status, Boolean isRunning);

    /**
     * Time since connecting, about once a second while running.
     */
    void updateTimer(long durationMillis);
}
