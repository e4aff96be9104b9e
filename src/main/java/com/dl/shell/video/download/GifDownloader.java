/*
 * Singleton downloader for GIFs. Files are saved under the gif subfolder, and each download starts
 * over because enqueue is called with resume off. Downloader calls destroyDownloader when its last
 * task finishes; that clears the singleton, so the next getInstance builds a new one.
 */
package com.dl.shell.video.download;

import com.dl.shell.common.utils.Logger;

import java.io.File;

public class GifDownloader extends Downloader {

    private static GifDownloader instance;

    private GifDownloader() {

    }

    public static GifDownloader getInstance() {
        if (instance == null) {
            synchronized (VideoDownloader.class) {
                if (instance == null) {
                    instance = new GifDownloader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void destroyDownloader() {
        if (instance != null) {
            instance = null;
            Logger.debug("GifDownloader", "destroyDownloader");
        }
    }

    public void download(String key, String url, DownloadCallback listener) {
        enqueue(key, url, "gif", false, listener);
    }

    /**
     * Returns false when no path can be formed, meaning the URL is empty or storage is not
     * writable. Only the final file counts; a partial download lives under a different temporary
     * name.
     */
    public boolean isDownloaded(String url) {
        String saveFileName = getFilePath(url);
        if (saveFileName == null) {
            return false;
        }
        return new File(saveFileName).exists();
    }

    public String getFilePath(String url) {
        return DownloadUtils.getSavePath(url, "gif");
    }
}
