package com.dl.shell.grid.innerpop.util;

import android.content.Context;
import android.util.Log;

import com.dl.shell.reflux.RefluxEnv;
import com.dl.shell.scenerydispatcher.SceneryContext;

public class SceneLogger {

    private static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, formatMessage(tag, msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, formatMessage(tag, msg));
    }

    /**
     * Tries the scenery context first and falls back to the reflux one. Without either, it throws
     * when debugging is on and otherwise returns an empty string, so error then logs an empty
     * message. Example output: {pkg}{main}[Tag] msg.
     */
    private static String formatMessage(String tag, String msg) {
        Context context = SceneryContext.getContext();
        if (context == null) {
            context = RefluxEnv.getContext();
        }
        if (context == null) {
            if (debugEnabled) {
                throw new RuntimeException("context not init in sdk");
            } else {
                return "";
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append("{").append(context.getPackageName()).append("}").append("{").
                append(Thread.currentThread().getName()).append("}")
                .append("[").append(tag).append("] ").append(msg);
        return sb.toString();
    }
}
