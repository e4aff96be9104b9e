package com.dl.shell.reflux.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
