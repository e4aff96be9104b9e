/*
 * Main-thread handler for BackgroundTask messages. Code 1 carries the result as its first data
 * element and calls onPostExecute; code 2 carries the progress array and calls onProgressUpdate.
 * Any other code is ignored.
 */
package com.dl.shell.video.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        TaskMessage<Object> taskMessage = (TaskMessage) msg.obj;
        switch (msg.what) {
            case 1:
                taskMessage.task.onPostExecute(taskMessage.data[0]);
                return;
            case 2:
                taskMessage.task.onProgressUpdate(taskMessage.data);
                return;
            default:
                return;
        }
    }
}
