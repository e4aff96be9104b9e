package com.dl.shell.grid.stats;

import android.content.Context;

import com.dl.shell.grid.report.GridReporter;

/**
 * How a download click of the detail page went out: nowhere (no URL), to the Play Store or to the
 * browser.
 */
public class ClickReporter {

    public static void reportNoUrl(Context context, String pkg, int id, int adSource, String logId, String referrer,
                                   boolean preset) {
        report(context, "grid_click_nourl", pkg, id, adSource, logId, referrer, preset);
    }

    public static void reportMarketClick(Context context, String pkg, int id, int adSource, String logId,
                                         String referrer, boolean preset) {
        report(context, "grid_click_market", pkg, id, adSource, logId, referrer, preset);
    }

    public static void reportBrowserClick(Context context, String pkg, int id, int adSource, String logId,
                                          String referrer, boolean preset) {
        report(context, "grid_click_browser", pkg, id, adSource, logId, referrer, preset);
    }

    private static void report(Context context, String key, String pkg, int id, int adSource, String logId,
                               String referrer, boolean preset) {
        GridReporter.report(context, key, "pkg", pkg, "id", id, "source", adSource, "logid", logId,
                "referrer", referrer, "preset", preset);
    }
}
