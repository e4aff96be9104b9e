/*
 * Argument-free notice, the counterpart of SurfaceCreateCallback.
 */
package com.dl.shell.video.video;

/**
 * Told by VideoView when its surface is destroyed.
 */
public interface SurfaceDestroyCallback {
    void onSurfaceDestroy();
}
