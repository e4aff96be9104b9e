package com.dl.shell.reflux.silentdownload;

import android.os.RemoteException;
import android.os.SystemClock;

import com.dl.shell.common.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one APK from its key (the download URL) on a background thread into filePath + ".tmp",
 * asking for the rest from the given offset, and renames it to filePath when whole. It leaves the
 * service's tasks when it ends, so a later start of the key runs again.
 */
class DownloadTask implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final DownloadFileService service;
    private final DownloadCallback callback;
    private final String packageName;
    private final String key;
    private volatile boolean cancelled;
    private String filePath;
    private long hasDownloadSize;

    DownloadTask(DownloadFileService service, DownloadCallback callback, String packageName, String key) {
        this.service = service;
        this.callback = callback;
        this.packageName = packageName;
        this.key = key;
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * totalSize isn't known before the answer comes (callers pass 0); the answer's length gives it.
     */
    void execute(String filePath, long totalSize, long hasDownloadSize) {
        this.filePath = filePath;
        this.hasDownloadSize = hasDownloadSize;
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        File tempFile = new File(filePath + ".tmp");
        // the offset can't pass what the temp file holds
        long size = Math.min(hasDownloadSize, tempFile.length());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
            if (size > 0) {
                connection.setRequestProperty("Range", "bytes=" + size + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                size = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                end(code, size);
                return;
            }
            int length = connection.getContentLength();
            long total = length < 0 ? 0 : size + length;
            long startSize = size;
            long start = SystemClock.elapsedRealtime();
            int percent = -1;
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(tempFile, "rw")) {
                out.setLength(size);
                out.seek(size);
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    size += read;
                    if (total > 0 && size * 100 / total != percent) {
                        percent = (int) (size * 100 / total);
                        long ms = SystemClock.elapsedRealtime() - start;
                        callback.onDownloadProgress(key, percent, size, ms > 0 ? (size - startSize) * 1000 / ms : 0);
                    }
                }
            }
            if (cancelled) {
                callback.onDownloadCancelled(key);
            } else if (tempFile.renameTo(new File(filePath))) {
                service.downloadTasks.remove(key, this);
                callback.onDownloadComplete(packageName, key, size);
            } else {
                throw new IOException("can't rename " + tempFile);
            }
        } catch (IOException e) {
            if (DownloadFileService.debug) {
                Logger.debug("Reflux", "download failed: " + key, e);
            }
            // 200010: the download couldn't reach or read the network
            end(200010, size);
        } catch (RemoteException ignored) {
        }
    }

    private void end(int errCode, long size) {
        service.downloadTasks.remove(key, this);
        try {
            callback.onDownloadFailed(key, errCode, size);
        } catch (RemoteException ignored) {
        }
    }
}
