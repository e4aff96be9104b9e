/*
 * Runs the main-thread steps of a connect, keyed by message id. 101 fetches the proxy config and
 * shows the chosen server, 102 starts LocalVpnService with the URL ServerInfoCallback stored, and
 * 103 marks the attempt as failed. ConnectPollTask and ServerInfoCallback send these through
 * MainActivity.sendToHandler.
 */
package com.fennolor.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennolor.ui.network.ServerManager;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.core.LocalVpnService;

import vpn.netwalker.free.R;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Ids other than these three are ignored.
        switch (msg.what) {
            case 101:
                activity.fetchServerInfo();
                activity.showServerInfo();
                break;
            case 102:
                activity.startService(new Intent(activity, LocalVpnService.class));
                break;
            case 103:
                // The failed state shows the retry text.
                activity.state = MainActivity.STATE_FAILED;
                activity.updateUi();
                Toast.makeText(activity, R.string.connection_timeout_tips, Toast.LENGTH_SHORT).show();

                // After a failure it also asks for a new server list and logs a "fail" analytics
                // event.
                ServerManager.getInstance().refreshServers();
                AnalyticsTracker.logEvent("fail", "");
                break;
        }
    }
}
