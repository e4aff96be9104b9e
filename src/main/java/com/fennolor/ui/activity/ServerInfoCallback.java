/*
 * Receives the proxy config requested by MainActivity.fetchServerInfo and stores it on the current
 * server. While the state is still connecting, it builds a URL for LocalVpnService and sends
 * message 102 to start the service, or sends 103 to mark failure.
 */
package com.fennolor.ui.activity;

import android.text.TextUtils;

import com.fennolor.ui.activity.model.ProxyServer;
import com.fennolor.ui.network.ResultCallback;
import com.fennolor.ui.network.ServerManager;
import com.fennolor.vpn.core.LocalVpnService;

class ServerInfoCallback implements ResultCallback<ProxyServer> {
    final MainActivity activity;

    ServerInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ProxyServer config) {
        this.activity.currentServer.serverConfig = config;
        // Only acts while still connecting. A late reply after a cancel starts nothing.
        if (this.activity.state == MainActivity.STATE_CONNECTING) {
            if (config != null) {
                String ssUrl = ServerManager.buildSsUrl(config);
                if (!TextUtils.isEmpty(ssUrl)) {
                    LocalVpnService.ssUrl = ssUrl;
                    this.activity.sendToHandler(102);
                    return;
                }
            }
            // Reached when the config is null or the built URL is empty.
            this.activity.sendToHandler(103);
        }
    }
}
