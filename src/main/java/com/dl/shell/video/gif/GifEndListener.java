/*
 * A callback with no arguments, so the listener has to know which GifView ended.
 */
package com.dl.shell.video.gif;

/**
 * Told once, when a GifView has played its loops.
 */
public interface GifEndListener {
    void onGifEnd();
}
