// Stand-in for the AppsFlyer install-referrer hand-off that the app calls under an obfuscated
// name; not that SDK. It reports the referrer to the local stats replacement: POST
// <netwalker.api>stats/appsflyer {"event":"install_referrer","params":{"referrer":..}}.
package com.appsflyer;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import standin.StandIn;

public class i {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("referrer", referrer);
            } catch (Exception ignored) {
                // the key is not null
            }
            StandIn.postStat("appsflyer", "install_referrer", params);
        }
    }
}
