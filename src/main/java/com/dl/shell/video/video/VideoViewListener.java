package com.dl.shell.video.video;

/**
 * What the outer ad cards hand to VideoViewWithController.setOnVideoViewCallback; nothing is told to it.
 */
public interface VideoViewListener {
}
