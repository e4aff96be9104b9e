/*
 * Callback interface that ProgressHandler feeds with the media player's current position.
 */
package com.dl.shell.video.video;

/**
 * Told every 200 ms while VideoView plays, with the position in ms.
 */
public interface PlayProgressCallback {
    void onProgress(long progress);
}
