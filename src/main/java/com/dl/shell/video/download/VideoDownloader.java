/*
 * Singleton downloader for videos. Files are saved under the video subfolder, and enqueue is
 * called with resume on, so an interrupted download continues from its temporary file.
 * destroyDownloader runs when the last task finishes and clears the singleton, so a later
 * getInstance builds a new one.
 */
package com.dl.shell.video.download;

import com.dl.shell.common.utils.Logger;

import java.io.File;

public class VideoDownloader extends Downloader {
    private static VideoDownloader instance;
    private static final boolean DEBUG = Logger.isDebug();

    private VideoDownloader() {

    }

    public static VideoDownloader getInstance() {
        if (instance == null) {
            synchronized (VideoDownloader.class) {
                if (instance == null) {
                    instance = new VideoDownloader();
                }
            }
        }

        return instance;
    }

    @Override
    protected void destroyDownloader() {
        if (instance != null) {
            instance = null;
            if (DEBUG) {
                Logger.debug("SDKGrid", "VideoDownloaderdestroyDownloader");
            }
        }
    }

    public void download(String key, String url, DownloadCallback listener) {
        enqueue(key, url, "video", true, listener);
    }

    /**
     * Returns false when no path can be formed, meaning the URL is empty or storage is not
     * writable. A partly downloaded video still in its temporary file does not count.
     */
    public boolean isDownloaded(String url) {
        String saveFileName = getFilePath(url);
        if (saveFileName == null) {
            return false;
        }
        return new File(saveFileName).exists();
    }

    public String getFilePath(String url) {
        return DownloadUtils.getSavePath(url, "video");
    }
}
