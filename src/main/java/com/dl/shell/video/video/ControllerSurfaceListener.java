/*
 * Retries a pending start once the video surface is ready; with no start pending it does nothing.
 */
package com.dl.shell.video.video;

/**
 * A reset() whose play found no surface (wantsPlay) is tried again once the surface exists.
 */
class ControllerSurfaceListener implements SurfaceCreateCallback {

    final VideoViewController controller;

    ControllerSurfaceListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSurfaceCreate() {
        if (controller.wantsPlay) {
            controller.reset();
        }
    }
}
