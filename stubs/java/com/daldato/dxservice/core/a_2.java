// Stand-in for the DX stat SDK's core, called under an obfuscated name (no registry serves the
// SDK); not that SDK. Each event goes off the main thread as JSON to the "data" URL set by
// e.a(map): POST {"event":NAME,"params":{..}}; nothing when no such URL was set.
package com.daldato.dxservice.core;

import android.content.Context;

import org.json.JSONObject;

import standin.StandIn;

public class a_2 {
    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Sets the report mode; this stand-in has only one: each event is sent at once. */
    public void a(int reportMode) {
    }

    /** Makes sure the core is running; it runs from creation, so there is nothing to do. */
    public void a() {
    }

    public void a(String name, String value, int count) {
        JSONObject params = new JSONObject();
        try {
            params.put("value", value);
            params.put("count", count);
        } catch (Exception ignored) {
            // keys are not null
        }
        send(name, params);
    }

    public void a(String name, int priority, JSONObject params) {
        send(name, params);
    }

    public void reportEvent(String name, int priority, int type, int category, JSONObject params) {
        send(name, params);
    }

    /** Stop and flush: events are sent as they come, so nothing is held back. */
    public void b() {
    }

    public void c() {
    }

    private void send(String name, JSONObject params) {
        StandIn.post(e.urls.get("data"), StandIn.event(name, params));
    }
}
