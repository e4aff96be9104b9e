/*
 * Reads a downloaded video's length from its file's metadata, using the path VideoDownloader keeps
 * for the URL. Every failure returns 0, so 0 stands for an unknown length.
 */
package com.daldato.outerads.util;

import android.media.MediaMetadataRetriever;

import com.dl.shell.video.download.VideoDownloader;

import java.io.File;

public class VideoUtils {

    /**
     * The length in ms of the video downloaded from this URL; 0 while it is not downloaded or
     * can't be read.
     */
    public static long getVideoDuration(String url) {
        String path = VideoDownloader.getInstance().getFilePath(url);
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is the length in ms as text. A non-number throws
            // NumberFormatException, a RuntimeException, which is caught below like a failing
            // setDataSource.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // An exception thrown from finally would replace the returned length, so one from
            // release() is swallowed.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing is left to free
            }
        }
    }
}
