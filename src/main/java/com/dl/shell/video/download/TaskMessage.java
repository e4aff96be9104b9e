/*
 * Pairs a task with the values a handler message delivers to it.
 */
package com.dl.shell.video.download;

class TaskMessage<Data> {
    final BackgroundTask task;
    final Data[] data;

    TaskMessage(BackgroundTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
