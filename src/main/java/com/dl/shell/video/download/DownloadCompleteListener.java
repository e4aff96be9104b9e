/*
 * A single hook for the end of a task, which knows the task only by its URL.
 */
package com.dl.shell.video.download;

/**
 * Told on the worker thread when a task ends, whatever its result.
 */
public interface DownloadCompleteListener {
    void onDownloadFinished(String url);
}
