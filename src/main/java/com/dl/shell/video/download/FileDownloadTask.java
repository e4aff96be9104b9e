/*
 * Downloads one URL to a fixed path through a temporary file. It runs on a Downloader worker and
 * reports to a DownloadCallback on the main thread. performDownload takes the path, total size and
 * resume offset as its background params, appends to the temporary file using an HTTP Range
 * request, follows redirects by hand, checks free space, and renames the file into place on
 * success. Every return path calls the listener's onDownloadFinished before the result is posted.
 * onResult then maps the code (100001 complete, 100002 cancelled, anything else an error) to the
 * callback and to the video or gif statistics.
 */
package com.dl.shell.video.download;

import android.text.TextUtils;
import android.util.Log;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.video.report.DownloadStats;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloadTask extends BackgroundTask {
    private static final boolean DEBUG = Logger.isDebug();
    /**
     * Written by cancel from another thread and read in each download loop pass.
     */
    private volatile boolean cancelled;
    /**
     * Replaced from other threads by Downloader while the main thread reads it, so it is only
     * accessed through the synchronized getter and setter.
     */
    private DownloadCallback callback;
    /**
     * Set when the final file was already there, so onResult reports completion without sending
     * success statistics.
     */
    private boolean fileAlreadyExisted = false;
    private String filePath;
    /**
     * This flag and failureReported below ensure each kind of statistic is sent at most once per
     * task.
     */
    private boolean finishReported = false;
    private DownloadCompleteListener listener;
    private String key;
    /**
     * Written on the worker thread and read on the main thread by the callbacks.
     */
    private volatile long downloaded;
    private boolean resume;
    /**
     * True when continuing an existing temporary file or after a connection failure; it suppresses
     * the start statistic and further failure reports.
     */
    private boolean resumed = false;

    private boolean retried = false;
    private boolean failureReported = false;
    /**
     * Filled from Content-Length when not supplied; getContentLength gives -1 for an unknown
     * length, and every free-space comparison then passes.
     */
    private long totalSize;
    private String type = "";
    private String url;

    public FileDownloadTask(String key, String downloadUrl, String fileDownloadPath, boolean isResume, long totalSize, long resumeSize, DownloadCompleteListener listener, DownloadCallback callback, String type) {
        // These three values become the background params, read by performDownload in this order.
        super(fileDownloadPath, totalSize, resumeSize);
        this.callback = callback;
        this.url = downloadUrl;
        this.key = key;
        this.type = type;
        this.resume = isResume;
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = new DefaultCompleteListener(this);
        }
    }

    private void reportFailure() {
        // Counts only video downloads that started fresh, and only once.
        if (!this.failureReported && "video".equals(this.type) && !this.resumed) {
            this.failureReported = true;
            DownloadStats.reportVideoFailure(this.url);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return performDownload(params);
    }

    public synchronized void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the main thread. A file that already existed gets onComplete with no success
     * statistics; a resumed video also sends the resume-success statistic.
     */
    protected void onResult(Integer ret) {
        super.onPostExecute(ret);
        DownloadCallback currentCallback = getCallback();
        int resultCode = ret.intValue();
        if (resultCode == 100002) {
            if (currentCallback != null) {
                currentCallback.onCancel(this.url, this.downloaded);
            }
        } else if (resultCode == 100001) {
            if (currentCallback != null) {
                currentCallback.onComplete(this.key, this.url, this.filePath, this.downloaded);
            }
            if (!this.fileAlreadyExisted && !this.finishReported) {
                this.finishReported = true;
                if ("video".equals(this.type)) {
                    DownloadStats.reportVideoSuccess(this.url);
                    if (this.resumed) {
                        DownloadStats.reportVideoResumeSuccess(this.url);
                    }
                } else if ("gif".equals(this.type)) {
                    DownloadStats.reportGifSuccess(this.url);
                }
            }
        } else if (currentCallback != null) {
            currentCallback.onError(this.url, resultCode, this.downloaded);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Integer) result);
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    protected void onProgress(Integer... values) {
        super.onProgressUpdate(values);
        // The bytes of one chunk; downloaded is read when the message arrives, so it may already
        // include later chunks.
        int chunkSize = values[0];
        DownloadCallback currentCallback = getCallback();
        // Progress messages still queued after a cancel are dropped here.
        if (currentCallback != null && !this.cancelled) {
            currentCallback.onProgress(this.url, chunkSize, this.downloaded, this.totalSize);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        DownloadCallback currentCallback = getCallback();
        if (currentCallback != null) {
            currentCallback.onStart(this.url);
        }
    }

    public synchronized DownloadCallback getCallback() {
        return this.callback;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // publishProgress is only given an Integer[], which passes through as the values array
        // itself, so this cast holds.
        onProgress((Integer[]) values);
    }

    protected Integer performDownload(Object... params) {
        // Params order is path, total size, resume offset, as passed by the constructor.
        this.filePath = (String) params[0];
        this.totalSize = (Long) params[1];
        this.downloaded = (Long) params[2];
        File file = new File(this.filePath);
        // When the final file already exists, the network is skipped and success is returned from
        // the else branch below.
        if (!file.exists()) {
            URL requestUrl = null;
            try {
                requestUrl = new URL(this.url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                this.listener.onDownloadFinished(this.url);
                return 200004;
            }

            // Partial data is kept in a temporary file until the download completes
            File tmpFile = new File(this.filePath + ".tmp" + DownloadUtils.md5(this.key));

            // The temporary name includes the MD5 of the key, so one URL under two keys uses
            // separate temporary files. A new temporary file always starts from byte 0.
            if (!tmpFile.exists()) {
                try {
                    tmpFile.getParentFile().mkdirs();
                    this.downloaded = 0;
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    if (DEBUG) {
                        Logger.debug("FileDownloadTask", e.toString());
                    }
                    this.listener.onDownloadFinished(this.url);
                    return 200005;
                }
            } else if (!this.resume) {
                tmpFile.delete();
                try {
                    tmpFile.getParentFile().mkdirs();
                    this.downloaded = 0;
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    if (DEBUG) {
                        Logger.debug("FileDownloadTask", e.toString());
                    }
                    this.listener.onDownloadFinished(this.url);
                    return 200005;
                }
            } else {
                // The temporary file's length wins over the offset passed in: if 0 was passed and
                // the file holds 5000 bytes, the request asks for bytes=5000-.
                long fileSize = tmpFile.length();
                if (fileSize != this.downloaded) {
                    this.downloaded = fileSize;
                }
                this.resumed = true;
            }

            if (DEBUG) {
                Logger.debug("FileDownloadTask", "last time have download: " + this.downloaded);
            }

            BufferedOutputStream fileOutputStream = null;
            try {
                // Append mode keeps the bytes already saved, so new data continues after them.
                fileOutputStream = new BufferedOutputStream(new FileOutputStream(tmpFile, true));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.listener.onDownloadFinished(this.url);
                return 200007;
            }

            int resultCode = -1;

            // Read buffer of 32 KB; each full read produces one progress message.
            byte[] data = new byte[32768];

            BufferedInputStream input = null;
            int currentAttempt = 0;
            int redirects = 0;
            // Start statistics are only sent for downloads that did not resume a temporary file.
            if (!this.resumed) {
                if ("video".equals(this.type)) {
                    DownloadStats.reportVideoStart(this.url);
                } else if ("gif".equals(this.type)) {
                    DownloadStats.reportGifStart(this.url);
                }
            }

            attempts:
            while (!this.cancelled && currentAttempt < 1) {
                if (currentAttempt > 0) {
                    this.retried = true;
                    if (DEBUG) {
                        Logger.debug("FileDownloadTask", "第" + currentAttempt + "次下载重试 mUrl=" + this.url);
                    }
                }

                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) requestUrl.openConnection();
                    // With no known size, one connection is opened just to read Content-Length. A
                    // fresh one is then opened, because a connection that has already connected
                    // cannot take the Range header.
                    if (this.totalSize <= 0) {
                        conn.setConnectTimeout(20000);
                        conn.setReadTimeout(20000);
                        this.totalSize = conn.getContentLength();
                        conn.disconnect();
                        conn = (HttpURLConnection) requestUrl.openConnection();
                    }

                    if (DEBUG) {
                        Logger.debug("FileDownloadTask", "file's total size: " + this.totalSize);
                    }

                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    // Continue from the bytes already in the temporary file
                    conn.setRequestProperty("Range", "bytes=" + this.downloaded + "-");
                    int responseCode = conn.getResponseCode();
                    // A server that ignores the range answers 200 with the whole file, which then
                    // replaces the bytes already in the temporary file.
                    if (responseCode == HttpURLConnection.HTTP_OK && this.downloaded > 0) {
                        fileOutputStream.close();
                        fileOutputStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
                        this.downloaded = 0;
                    }
                    // A redirect with a non-empty Location is followed manually, and the Range
                    // header is sent again on the next pass; more than 20 in a row fail as a
                    // connection error.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307) {
                        String redirectLocation = conn.getHeaderField("Location");
                        if ( ! TextUtils.isEmpty(redirectLocation)) {
                            if (++redirects > 20) {
                                throw new IOException("too many redirects");
                            }
                            requestUrl = new URL(redirectLocation);
                            if (DEBUG) {
                                Logger.debug("FileDownloadTask", "redirect to " + redirectLocation);
                            }
                            continue;
                        }
                    }

                    // Paths under /data are checked against the internal data volume, others
                    // against external storage. Free space must exceed the whole size, not just
                    // the remaining bytes: with 10 MB total and exactly 10 MB free, the result is
                    // 200002.
                    if (filePath.startsWith("/data")) {
                        if (DownloadUtils.getDataAvailableSize() <= this.totalSize) {
                            fileOutputStream.close();
                            conn.disconnect();
                            this.listener.onDownloadFinished(this.url);
                            reportFailure();
                            return 200002;
                        }
                    } else if (!DownloadUtils.isExternalStorageWritable()) {
                        fileOutputStream.close();
                        conn.disconnect();
                        this.listener.onDownloadFinished(this.url);
                        reportFailure();
                        return 200001;
                    } else if (DownloadUtils.getExternalAvailableSize() <= this.totalSize) {
                        fileOutputStream.close();
                        conn.disconnect();
                        this.listener.onDownloadFinished(this.url);
                        reportFailure();
                        return 200002;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    reportFailure();
                    // Set after reportFailure, so this failure can still be counted while later
                    // reports are suppressed.
                    this.resumed = true;
                    resultCode = 200008;
                    currentAttempt++;
                    continue;
                }

                try {
                    input = new BufferedInputStream(conn.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = 200009;
                    reportFailure();
                    currentAttempt++;
                    continue;
                }

                // A read of 0 bytes writes nothing; -1 ends the body with success.
                while (!this.cancelled) {
                    int count;
                    try {
                        count = input.read(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        resultCode = 200010;
                        reportFailure();
                        currentAttempt++;
                        // Jumping to the outer loop with currentAttempt now 1 ends the download
                        // with this error code.
                        continue attempts;
                    }

                    if (count == -1) {
                        resultCode = 100001;
                        break;
                    }

                    if (count > 0) {
                        try {
                            fileOutputStream.write(data, 0, count);
                            fileOutputStream.flush();
                            // A successful write resets the attempt count.
                            currentAttempt = 0;
                            this.downloaded += count;
                            publishProgress(new Integer[]{count});
                            if (DEBUG) {
                                Logger.debug("FileDownloadTask", this.filePath + " 已下载 " + this.downloaded + "/" + this.totalSize);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCode = 200011;
                            reportFailure();
                            // Stops reading; the break after the inner loop then leaves the outer
                            // loop too.
                            break;
                        }
                    }
                }
                break;
            }

            if (DEBUG && !this.retried) {
                Logger.debug("FileDownloadTask", "下载重试了0次mUrl=" + this.url);
            }

            if (DEBUG) {
                Log.d("FileDownloadTask", Long.toString(this.downloaded));
            }


            // A close failure overrides the result code, so a body read to the end can still fail
            // with 200013 or 200012 and keep its temporary file.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = 200013;
                    reportFailure();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = 200012;
                    reportFailure();
                }
            }

            // Checked after the streams are closed; the temporary file is left in place, so a
            // later resumed download can continue from it.
            if (this.cancelled) {
                this.listener.onDownloadFinished(this.url);
                reportFailure();
                return 100002;
            }
            if (resultCode == 100001) {
                // If the final file appeared while this task ran, the new temporary copy is
                // deleted instead of being renamed over it.
                if (!new File(this.filePath).exists()) {
                    if (DEBUG) {
                        Logger.debug("FileDownloadTask", "文件不存在，重命名 mFileDownloadPath=" + this.filePath);
                    }
                    tmpFile.renameTo(new File(this.filePath));
                } else {
                    if (DEBUG) {
                        Logger.debug("FileDownloadTask", "文件已存在，mFileDownloadPath=" + this.filePath);
                    }
                    tmpFile.delete();
                }
            }
            this.listener.onDownloadFinished(this.url);
            return resultCode;
        } else {
            this.listener.onDownloadFinished(this.url);
            this.fileAlreadyExisted = true;
            return 100001;
        }
    }

    public String getUrl() {
        return this.url;
    }
}
