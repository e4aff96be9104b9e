package com.dl.shell.video.video;

/**
 * A reset() whose play found no surface (muteSent) is tried again once the surface exists.
 */
class ControllerSurfaceListener implements SurfaceCreateCallback {

    final VideoViewController controller;

    ControllerSurfaceListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSurfaceCreate() {
        if (controller.muteSent) {
            controller.reset();
        }
    }
}
