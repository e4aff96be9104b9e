/*
 * Static wrappers that each send one gif ad event through the grid reporter, as an event name
 * followed by alternating keys and values. The show, click and install events carry the ad's
 * position and, under the hasad key, whether a detail ad was present.
 */
package com.dl.shell.video.report;

import android.content.Context;

import com.dl.shell.grid.report.GridReporter;

/**
 * The gif ads' reports, the same events as VideoGridReporter's under "grid_gif_*"; label is
 * "defaultBitmap", "netBitmap" or "gif".
 */
public class ImageGridReporter {

    /**
     * The load event carries no position, only package, ad id, source, log id and referrer.
     */
    public static void reportLoad(Context context, String pkg, int id, int adSource, String logId, String referrer) {
        GridReporter.report(context, "grid_gif_load", "pkg", pkg, "id", id, "source", adSource, "logid", logId,
                "referrer", referrer);
    }

    public static void reportShow(Context context, String pkg, int id, int page, int index, String referrer,
                                  String label, boolean hasDetail) {
        GridReporter.report(context, "grid_gif_show", "pkg", pkg, "id", id, "page", page, "index", index,
                "referrer", referrer, "label", label, "hasad", hasDetail);
    }

    /**
     * Uses the same event name as reportShow but identifies the ad by log id instead of package.
     */
    public static void reportGifShow(Context context, int id, String logId, int page, int index, String referrer,
                                     String label, boolean hasDetail) {
        GridReporter.report(context, "grid_gif_show", "id", id, "logid", logId, "page", page, "index", index,
                "referrer", referrer, "label", label, "hasad", hasDetail);
    }

    public static void reportClick(Context context, String pkg, int id, int adSource, String logId, int page,
                                   int index, String referrer, String label, boolean hasDetail) {
        GridReporter.report(context, "grid_gif_click", "pkg", pkg, "id", id, "source", adSource, "logid", logId,
                "page", page, "index", index, "referrer", referrer, "label", label, "hasad", hasDetail);
    }

    /**
     * The install event carries sid and a long id, unlike the int id of the other events, plus the
     * entry it came from.
     */
    public static void reportInstall(Context context, String pkg, int sid, String logId, long id, int index,
                                     String entry, String label, boolean hasAd) {
        GridReporter.report(context, "grid_gif_install", "pkg", pkg, "sid", sid, "logid", logId, "id", id,
                "index", index, "entry", entry, "label", label, "hasad", hasAd);
    }
}
