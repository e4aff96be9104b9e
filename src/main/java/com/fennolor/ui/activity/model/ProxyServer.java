/*
 * Gson-mapped model of the proxy server settings, with a lenient parse method that never throws.
 */
package com.fennolor.ui.activity.model;

import com.google.gson.Gson;

/**
 * A Shadowsocks server as the decrypted proxy answer gives it:
 * {"method":..,"password":..,"host":..,"port":..}.
 */
public class ProxyServer {
    public String method;
    public String password;
    public String host;
    public int port;
    /**
     * Marked transient, so Gson skips it; parse never sets it.
     */
    public transient String rawData;

    /**
     * Returns null when the text is not such an object or lacks the host.
     */
    public static ProxyServer parse(String data) {
        try {
            ProxyServer server = new Gson().fromJson(data, ProxyServer.class);
            // A result without a host is treated as unusable and dropped.
            return server == null || server.host == null ? null : server;
        } catch (Exception e) {
            return null;
        }
    }
}
