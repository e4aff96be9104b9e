/*
 * Works out how much of the device's memory is in use from the system's memory snapshot, read
 * through the app-wide context.
 */
package com.dl.shell.scenerydispatcher.storage;

import android.app.ActivityManager;
import android.content.Context;

import com.dl.shell.scenerydispatcher.SceneryContext;

public class MemoryUtils {

    /**
     * The share of the device's memory in use, in percent; 0 when the system gives no total.
     */
    public static int getMemoryUsagePercent() {
        ActivityManager am = (ActivityManager) SceneryContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The used share is (total - available) * 100 / total, computed as a long before the cast,
        // so 4000 MB total with 1000 MB free gives 75.
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
