/*
 * Carries no arguments, so implementers read any state they need themselves.
 */
package com.dl.shell.video.video;

/**
 * Told by VideoView when its surface exists, so that a waiting play can start.
 */
public interface SurfaceCreateCallback {
    void onSurfaceCreate();
}
