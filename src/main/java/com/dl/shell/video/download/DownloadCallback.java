/*
 * Callbacks for the start, progress and end of a download. The end comes as a completion with a
 * file path, a cancel or an error code.
 */
package com.dl.shell.video.download;

/**
 * What a FileDownloadTask reports, on the main thread. bytes is the count downloaded so far.
 */
public interface DownloadCallback {
    void onStart(String url);

    void onProgress(String url, int chunkSize, long bytes, long totalSize);

    void onComplete(String key, String url, String filePath, long bytes);

    void onCancel(String url, long bytes);

    void onError(String url, int errorCode, long bytes);
}
