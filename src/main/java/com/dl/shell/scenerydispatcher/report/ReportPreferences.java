package com.dl.shell.scenerydispatcher.report;

import android.content.Context;

import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

/**
 * When each scene report went out, by what, package, scene id and entry.
 */
public class ReportPreferences {

    public static void setShowTime(Context context, String pkg, int sid, String entry) {
        setTime(context, "show", pkg, sid, entry);
    }

    public static void setClickTime(Context context, String pkg, int sid, String entry) {
        setTime(context, "click", pkg, sid, entry);
    }

    public static void setInstalledTime(Context context, String pkg, int sid, String entry) {
        setTime(context, "install", pkg, sid, entry);
    }

    private static void setTime(Context context, String what, String pkg, int sid, String entry) {
        SceneryPreferences.getSharedPrefs(context, "_shell_scenerydispatcher_report").edit()
                .putLong(what + "_" + pkg + "_" + sid + "_" + entry, System.currentTimeMillis()).apply();
    }
}
