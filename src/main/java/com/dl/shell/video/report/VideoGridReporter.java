/*
 * Static wrappers that each send one video ad event through the grid reporter, as an event name
 * followed by alternating keys and values. They mirror the gif reporter's events under grid_video_
 * names and add click and complete events for the player itself.
 */
package com.dl.shell.video.report;

import android.content.Context;

import com.dl.shell.grid.report.GridReporter;

/**
 * The video ads' reports, events of the DX report service like the grid's. page is 2 for the
 * detail page; label tells what was on screen ("defaultBitmap", "netBitmap" or "video") or what was
 * clicked.
 */
public class VideoGridReporter {

    public static void reportLoad(Context context, String pkg, int id, int adSource, String logId, String referrer) {
        GridReporter.report(context, "grid_video_load", "pkg", pkg, "id", id, "source", adSource, "logid", logId,
                "referrer", referrer);
    }

    public static void reportShow(Context context, String pkg, int id, int page, int index, String referrer,
                                  String label, boolean hasDetail) {
        GridReporter.report(context, "grid_video_show", "pkg", pkg, "id", id, "page", page, "index", index,
                "referrer", referrer, "label", label, "hasad", hasDetail);
    }

    /**
     * Shares the grid_video_show event with reportShow but identifies the ad by log id instead of
     * package.
     */
    public static void reportVideoShow(Context context, int id, String logId, int page, int index, String referrer,
                                       String label, boolean hasDetail) {
        GridReporter.report(context, "grid_video_show", "id", id, "logid", logId, "page", page, "index", index,
                "referrer", referrer, "label", label, "hasad", hasDetail);
    }

    public static void reportClick(Context context, String pkg, int id, int adSource, String logId, int page,
                                   int index, String referrer, String label, boolean hasDetail) {
        GridReporter.report(context, "grid_video_click", "pkg", pkg, "id", id, "source", adSource, "logid", logId,
                "page", page, "index", index, "referrer", referrer, "label", label, "hasad", hasDetail);
    }

    /**
     * A lighter click event with no package, position or referrer: only id, log id, page and
     * label.
     */
    public static void reportVideoClick(Context context, int id, String logId, int page, String label) {
        GridReporter.report(context, "grid_video_click", "id", id, "logid", logId, "page", page, "label", label);
    }

    /**
     * Sent when playback reaches its end, with only id, log id and page.
     */
    public static void reportVideoComplete(Context context, int id, String logId, int page) {
        GridReporter.report(context, "grid_video_complete", "id", id, "logid", logId, "page", page);
    }

    public static void reportInstall(Context context, String pkg, int sid, String logId, long id, int index,
                                     String entry, String label, boolean hasAd) {
        // sid and the long id are passed as given, and hasAd goes under the hasad key like the
        // other events.
        GridReporter.report(context, "grid_video_install", "pkg", pkg, "sid", sid, "logid", logId, "id", id,
                "index", index, "entry", entry, "label", label, "hasad", hasAd);
    }
}
