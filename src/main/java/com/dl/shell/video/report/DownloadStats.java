/*
 * Sends download milestones for video and gif files as a single event type, told apart by a step
 * value, through the grid reporter with the app-wide context.
 */
package com.dl.shell.video.report;

import com.dl.shell.common.AppContextProvider;
import com.dl.shell.grid.report.GridReporter;

/**
 * Counts of the video and gif downloads: one "grid_download" event per step, with the URL.
 */
public class DownloadStats {

    private static void report(String step, String url) {
        // The event name is followed by alternating keys and values: step names the milestone and
        // url names the file.
        GridReporter.report(AppContextProvider.getContext(), "grid_download", "step", step, "url", url);
    }

    public static void reportVideoStart(String url) {
        report("video_start", url);
    }

    public static void reportGifStart(String url) {
        report("gif_start", url);
    }

    public static void reportVideoFailure(String url) {
        report("video_failure", url);
    }

    public static void reportVideoSuccess(String url) {
        report("video_success", url);
    }

    public static void reportVideoResumeSuccess(String url) {
        report("video_resume_success", url);
    }

    public static void reportGifSuccess(String url) {
        report("gif_success", url);
    }
}
