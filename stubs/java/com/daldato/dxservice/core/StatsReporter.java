// Stand-in for the DX stat SDK's reporter (no registry serves the SDK); not that SDK. Each event
// goes off the main thread to the local stats replacement: POST <netwalker.api>stats/statsreporter
// {"event":KEY,"params":{..}}; nothing when netwalker.api is unset.
package com.daldato.dxservice.core;

import android.content.Context;

import org.json.JSONObject;

import standin.StandIn;

public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void setReportMode(int mode) {
    }

    public void reportNumber(String key, String contentKey, Number contentValue) {
        JSONObject params = new JSONObject();
        try {
            params.put(contentKey, contentValue);
        } catch (Exception ignored) {
            // a null content key sends the event without it
        }
        StandIn.postStat("statsreporter", key, params);
    }

    public void reportJson(String key, int priority, JSONObject data) {
        StandIn.postStat("statsreporter", key, data);
    }
}
