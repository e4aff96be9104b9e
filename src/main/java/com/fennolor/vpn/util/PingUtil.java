/*
 * Times how long an address takes to answer. When a port is given it uses a socket connect;
 * otherwise it uses an InetAddress reachability probe. Every failure maps to the same large value.
 */
package com.fennolor.vpn.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures how long a host takes to answer, in ms. Blocking: call it off the main thread.
 */
public class PingUtil {
    /**
     * What an unreachable host gets, larger than any measured time, so it sorts last.
     */
    public static final int UNREACHABLE = 10_000;

    /**
     * Timeout in ms for both the connect and the reachability probe.
     */
    private static final int TIMEOUT = 2_000;

    /**
     * For "host:port" times a TCP connect to that port, for a bare host an
     * InetAddress.isReachable() check.
     */
    public static int ping(String host) {
        if (host == null || host.isEmpty()) {
            return UNREACHABLE;
        }
        // Timing starts before the name is resolved, so DNS lookup time is included in the result.
        long start = System.nanoTime();
        int colon = host.lastIndexOf(':');
        try {
            if (colon > 0 && host.indexOf(':') == colon) {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host.substring(0, colon),
                            Integer.parseInt(host.substring(colon + 1))), TIMEOUT);
                } finally {
                    socket.close();
                }
            } else if (!InetAddress.getByName(host).isReachable(TIMEOUT)) {
                return UNREACHABLE;
            }
        } catch (Exception e) {
            // A bad port number, an unknown host or a refused or timed-out connection all end
            // here.
            return UNREACHABLE;
        }
        // Converts nanoseconds to milliseconds: 35_000_000 ns gives 35.
        return (int) ((System.nanoTime() - start) / 1_000_000);
    }
}
