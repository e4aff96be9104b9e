package com.dl.shell.video.video;

/**
 * What VideoView takes for buffering updates; VideoView keeps it only.
 */
public interface BufferingCallback {
}
