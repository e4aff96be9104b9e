/*
 * One method, handed the MediaPlayer once its size and duration are known.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

/**
 * Told by VideoView once the player is prepared, before it starts.
 */
public interface MediaPreparedCallback {
    void onPrepared(MediaPlayer mp);
}
