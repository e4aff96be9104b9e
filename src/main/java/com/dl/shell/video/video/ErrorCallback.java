/*
 * Receives the MediaPlayer error codes what and extra as given.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

/**
 * Told by VideoView when the player fails; true when handled, else the completion follows.
 */
public interface ErrorCallback {
    boolean onError(MediaPlayer mp, int what, int extra);
}
