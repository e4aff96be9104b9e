/*
 * Holds one shared single-thread executor that is also its own ThreadFactory. Every task passed to
 * execute() queues behind earlier ones, so tasks never run in parallel, and one that blocks delays
 * all later tasks.
 */
package com.fennolor.vpn.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs background tasks one after another on a daemon thread.
 */
public class TaskExecutor implements ThreadFactory {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(this);

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TaskExecutor");
        // A daemon thread, so queued work does not keep the JVM running.
        thread.setDaemon(true);
        return thread;
    }
}
