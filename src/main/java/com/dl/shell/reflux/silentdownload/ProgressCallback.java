package com.dl.shell.reflux.silentdownload;

/**
 * A listener of SilentDownloadManager.startDownload; listeners of one key are told apart by getId.
 */
public interface ProgressCallback {
    int getId();

    void onDownloadCancelled(String key);

    void onDownloadFailed(String key, int errCode, long downloadedSize);

    void onDownloadProgress(String key, int percent, long haveDownloadSize, long speed);

    void onDownloadFinished(String key, long downloadedSize);

    void onDownloadComplete(String packageName, String key, long downloadedSize);
}
