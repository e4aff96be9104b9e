// Stand-in for the IPL client's install-referrer receiver (no registry serves the IPL client);
// not that client. It keeps the broadcast's referrer for the client (a_2.c().c()).
package com.ipl.iplclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ipl.iplclient.a.a_2;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            a_2.prefs(context).edit().putString("referrer", referrer).apply();
        }
    }
}
