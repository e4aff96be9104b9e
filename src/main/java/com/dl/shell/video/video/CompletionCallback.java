/*
 * One method, handed the MediaPlayer that has finished.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

/**
 * Told by VideoView when the video has played to its end.
 */
public interface CompletionCallback {
    void onCompletion(MediaPlayer mp);
}
