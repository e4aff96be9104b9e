package com.dl.shell.video.video;

/**
 * What the outer ad cards hand to VideoViewWithController.setOnVideoViewCallback; it is kept only.
 */
public interface VideoViewListener {
}
