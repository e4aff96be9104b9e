/*
 * Receives the media player together with the video's width and height in pixels.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

/**
 * Told by VideoView when the video's size is known.
 */
public interface VideoSizeCallback {
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
}
