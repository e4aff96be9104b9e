// Stand-in for the IPL client, called under an obfuscated name (no registry serves it); not that
// client. Once configured (a(n)) and started (b()), each event goes off the main thread to the
// local stats replacement: POST <netwalker.api>stats/ipl {"event":..,"params":{.., "client_id",
// "sign"}}. The install referrer is the one InstallReferrerReceiver kept. No deep-link service is
// here: a fetch answers "no deep link", counting the fetches made.
package com.ipl.iplclient.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.ipl.iplclient.b.b_2;
import com.ipl.iplclient.delegate.ISender;

import org.json.JSONObject;

import standin.StandIn;

public class a_2 {
    private static volatile n config;
    private static volatile boolean started;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("iplclient_stand_in", Context.MODE_PRIVATE);
    }

    public static void a(n cfg) {
        config = cfg;
    }

    public static void b() {
        started = true;
    }

    public static void a(ISender.ActiveLevel level) {
        send("active", "level", level.name());
    }

    public static void a(String key, String value) {
        send(key, "value", value);
    }

    /** Events are sent as they come, so there is nothing left to flush. */
    public static void d() {
    }

    public static b_2 c() {
        n cfg = config;
        String referrer = cfg == null ? null : prefs(cfg.a).getString("referrer", null);
        return new b_2(referrer, null, 0, 0);
    }

    public static void a(final p<b_2> callback) {
        final n cfg = config;
        StandIn.main(() -> {
            if (cfg == null) {
                callback.a(null);
                return;
            }
            SharedPreferences prefs = prefs(cfg.a);
            int tries = prefs.getInt("deep_link_tries", 0) + 1;
            prefs.edit().putInt("deep_link_tries", tries).apply();
            callback.a(new b_2(prefs.getString("referrer", null), null, tries, System.currentTimeMillis()));
        });
    }

    private static void send(String event, String key, String value) {
        n cfg = config;
        if (cfg == null || !started) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
            params.put("client_id", cfg.d);
            params.put("sign", cfg.e);
        } catch (Exception ignored) {
            // keys are not null
        }
        StandIn.postStat("ipl", event, params);
    }
}
