/*
 * Carries no arguments; the release has already happened when it runs.
 */
package com.dl.shell.video.video;

/**
 * Told by VideoView after it has released its player.
 */
public interface VideoReleasedCallback {
    void onVideoReleased();
}
