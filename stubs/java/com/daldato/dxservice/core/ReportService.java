// Stand-in for the DX stat SDK's report service (no registry serves the SDK); not that SDK. Each
// event goes off the main thread to the local stats replacement: POST
// <netwalker.api>stats/reportservice {"event":KEY,"params":{..}}; nothing when netwalker.api is unset.
package com.daldato.dxservice.core;

import android.content.Context;

import org.json.JSONObject;

import standin.StandIn;

public class ReportService {
    private static final ReportService INSTANCE = new ReportService();

    public static ReportService getInstance(Context context) {
        return INSTANCE;
    }

    public void setReportMode(int mode) {
    }

    public void report(String key, int priority, JSONObject data) {
        StandIn.postStat("reportservice", key, data);
    }
}
