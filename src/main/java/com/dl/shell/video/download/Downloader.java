/*
 * A download queue keyed by URL. enqueue resolves the save path, keeps one FileDownloadTask per
 * URL and starts worker threads, up to five alive at once. Each worker claims a task that is not
 * yet running by setting its running flag. A task reports back through onDownloadFinished, which
 * removes it from the map and calls the subclass's destroyDownloader once the map is empty. A
 * second enqueue for a URL already in the map only replaces that task's callback.
 */
package com.dl.shell.video.download;

import com.dl.shell.common.utils.Logger;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Downloader implements DownloadCompleteListener {
    private static final boolean DEBUG = Logger.isDebug();
    /**
     * Live workers; its monitor guards both the five-thread limit check in enqueue and a worker's
     * removal in runTasks.
     */
    private final ArrayList<Thread> threads = new ArrayList<>();
    /**
     * An entry exists from enqueue until the task calls onDownloadFinished, so it covers both
     * waiting and running tasks.
     */
    private Map<String, FileDownloadTask> downloads = new ConcurrentHashMap<>();

    protected Downloader() {

    }

    // Worker loop: runs pending tasks until none are left, then unregisters the thread
    void runTasks(Thread thread) {
        // A worker exits as soon as it finds no unclaimed task. Enqueue starts a new worker only
        // when fewer than five are alive; finding none and leaving the list are one step under the
        // list's lock, so a task enqueued meanwhile is claimed or gets a new worker.
        while (true) {
            FileDownloadTask task;
            synchronized (threads) {
                task = nextPendingTask();
                if (task == null) {
                    threads.remove(thread);
                    break;
                }
            }
            Logger.debug("Downloader", "tread=" + thread.getName() + "start task=" + task.getUrl());
            // The whole download runs on this worker thread; the result is then posted to the main
            // thread.
            task.execute();
            Logger.debug("Downloader", "tread=" + thread.getName() + "end task=" + task.getUrl());
        }
    }

    /**
     * Synchronized on this, like the duplicate check in enqueue, so two workers never claim the
     * same task. The map's iteration order is unspecified, so tasks are not taken in the order
     * they were added.
     */
    private synchronized FileDownloadTask nextPendingTask() {
        for (Map.Entry<String, FileDownloadTask> entry : downloads.entrySet()) {
            FileDownloadTask task = entry.getValue();
            if (!task.running) {
                task.running = true;
                return task;
            }
        }
        return null;
    }

    protected abstract void destroyDownloader();

    /**
     * Only sets the flag; the task notices it at its next loop check and still reports
     * onDownloadFinished. An unknown URL is ignored.
     */
    public void cancel(String url) {
        FileDownloadTask task = downloads.get(url);
        if (null != task) {
            task.setCancelled(true);
        }
    }

    protected void enqueue(String key, String url, String saveType, boolean isResume, DownloadCallback callback) {
        String saveFileName = DownloadUtils.getSavePath(url, saveType);
        if (saveFileName == null) {
            if (null != callback) {
                // The error is reported at once on the calling thread; no task or thread is
                // created.
                callback.onError(url, 200001, 0L);
            }
            return;
        }

        // Built before the duplicate check, so it is discarded when the URL is already queued.
        FileDownloadTask task = new FileDownloadTask(key, url, saveFileName, isResume, 0L, 0L, this, callback, saveType);
        synchronized (this) {
            FileDownloadTask oldTask = downloads.get(url);
            if (oldTask != null) {
                if (callback != null) {
                    oldTask.setCallback(callback);
                    if (DEBUG) {
                        Logger.debug("SDKGrid", "Downloader更换下载监听 url=" + url);
                    }
                }
                return;
            }
            downloads.put(url, task);
        }
        synchronized (threads) {

            // With five workers alive, the new task waits until one of them claims it.
            if (threads.size() < 5) {
                Thread downloaderThread = new DownloaderThread(this);
                threads.add(downloaderThread);
                downloaderThread.start();
            }
        }
    }

    public boolean isDownloading(String url) {
        // True for queued and running tasks alike; a finished task is removed before its result
        // reaches the callback.
        FileDownloadTask task = downloads.get(url);
        if (task != null) {
            return true;
        } else {
            return false;
        }
    }

    public void removeCallback(String url) {
        FileDownloadTask oldTask = downloads.get(url);
        if (oldTask != null) {
            oldTask.setCallback(null);
            if (DEBUG) {
                Logger.debug("SDKGrid", "Downloader取消下载监听 url=" + url);
            }
        }
    }

    @Override
    public synchronized void onDownloadFinished(String url) {
        Logger.debug("Downloader", "ondoInBackgroundComplete url=" + url);
        downloads.remove(url);
        if (downloads.isEmpty()) {
            destroyDownloader();
        }
    }
}
