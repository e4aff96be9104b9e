/*
 * Public callback that carries the media player whose seek has finished.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

/**
 * Told by VideoView when a seek has completed.
 */
public interface SeekCompleteCallback {
    void onSeekComplete(MediaPlayer mp);
}
