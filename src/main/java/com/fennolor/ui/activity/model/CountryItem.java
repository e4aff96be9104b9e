/*
 * Plain data holder for one server row in the country list.
 */
package com.fennolor.ui.activity.model;

/**
 * One server of the countrylist answer. latency is measured here and serverConfig is filled by
 * the proxy answer; the other fields come from the backend.
 */
public class CountryItem {
    public String serverId;
    public String countryName;
    public String imageUrl;
    public String host;
    public int signalLevel;
    /**
     * Marked transient, so Java serialization and Gson skip latency and serverConfig; they are
     * never read from or written to JSON.
     */
    public transient int latency;
    public transient ProxyServer serverConfig;
}
