/*
 * Playback states that VideoView records for its MediaPlayer.
 */
package com.dl.shell.video.video;

public enum MediaPlayerState {
    idle, prepare, playing, pause
}
