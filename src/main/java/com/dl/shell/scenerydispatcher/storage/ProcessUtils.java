/*
 * Thin wrappers over the package and activity managers: one looks up a package, one tests its
 * system flag and one asks for its background processes to be killed.
 */
package com.dl.shell.scenerydispatcher.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ProcessUtils {

    /**
     * null when the package isn't installed.
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isSystemApp(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        // A missing package gives false rather than an exception, because getPackageInfo turns the
        // lookup failure into null.
        return info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static void killProcess(Context context, String pkgName) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(pkgName);
    }
}
