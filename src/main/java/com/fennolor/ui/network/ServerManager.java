/*
 * Keeps the shared country-server list, picks the server to connect to, fetches proxy details and
 * passes server selections on to listeners. serverList is replaced whole from three places:
 * ServerLoadCallback on the main thread, and LatencySortTask and SortAndNotifyTask on background
 * threads. The first loadServers call or refreshServers fills it; later loadServers calls replay
 * the cache and sort it again.
 */
package com.fennolor.ui.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.activity.model.ProxyServer;
import com.fennolor.ui.activity.listener.ServerListener;
import com.fennolor.vpn.util.AdIdHelper;
import com.fennolor.vpn.util.Preferences;

public class ServerManager {

    private static ServerManager instance = new ServerManager();

    private List<ServerListener> listeners = new ArrayList<>();

    /**
     * Package-private so the callbacks and tasks in this package can replace it; null until a load
     * succeeds.
     */
    List<CountryItem> serverList;

    public static ServerManager getInstance() {
        return instance;
    }

    /**
     * A null callback skips everything, including the fetch. With a cached list no request is
     * made, but the callback still fires twice: once with the cache, then again after a fresh ping
     * and sort.
     */
    public void loadServers(ResultCallback<List<CountryItem>> callback) {
        if (callback != null) {
            if (serverList == null) {
                RequestExecutor.getInstance()
                        .setSource(RetrofitClient.getApiService().fetchCountryList())
                        .subscribe(new ServerLoadCallback(this, callback));
            } else {
                new ServerLoadCallback(this, callback).onResult(this.serverList);
            }
        }
    }

    public static String buildSsUrl(ProxyServer server) {
        if (server == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("ss://")
                .append(server.method)
                .append(":").append(server.password)
                .append("@")
                .append(server.host)
                .append(":").append(server.port);
        return buffer.toString();
    }

    /**
     * Listeners are called in the order they were added.
     */
    public void notifyListeners(CountryItem item) {
        for (ServerListener listener : listeners) {
            listener.onServerSelected(item);
        }
    }

    /**
     * Duplicates are detected with equals, so adding the same listener twice keeps a single entry.
     */
    public void addListener(ServerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The result goes through ProxyCallback, which decrypts and parses it on the main thread.
     */
    public void fetchProxy(String region, ResultCallback<ProxyServer> callback) {
        RequestExecutor.getInstance()
                .setSource(RetrofitClient.getApiService().fetchProxy(region))
                .subscribe(new ProxyCallback(this, callback));
    }

    /**
     * Returns the cached item whose serverId equals the saved id, otherwise the first item. With
     * saved id s9 not in the list [s2, s3], s2 is returned; with no list, null.
     */
    public CountryItem getBestServer() {
        if (AdIdHelper.isServerSelectionDisabled()) {
            return null;
        } else {
            if (serverList != null && serverList.size() > 0) {
                String savedServerId = Preferences.getSavedServerId();
                if (!TextUtils.isEmpty(savedServerId)) {
                    for (CountryItem country : serverList) {
                        if (savedServerId.equals(country.serverId)) {
                            return country;
                        }
                    }
                }
                // no saved selection, or the saved one is no longer listed
                return serverList.get(0);
            }
            return null;
        }
    }

    public void removeListener(ServerListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Unlike loadServers this takes no callback; the new list shows up in serverList only after
     * the background ping and sort finish.
     */
    public void refreshServers() {
        RequestExecutor.getInstance()
                .setSource(RetrofitClient.getApiService().fetchCountryList())
                .subscribe(new ServerListCallback(this));
    }
}
