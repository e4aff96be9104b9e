/*
 * Handles the periodic broadcast whose action is "pull_ad_action_" plus this app's package name,
 * for example "pull_ad_action_com.example.app". It restarts the pull chain, then notifies
 * AdPullController; any other action is only logged.
 */
package com.dl.shell.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.download.AdPullController;

public class PeriodPullReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", "receive action: " + action);
        }
        if (TextUtils.equals(action, "pull_ad_action_" + context.getPackageName())) {
            PullScheduler.startPullChain("PeriodPullReceiver");
            AdPullController.onPeriodPull();
        }
    }
}
