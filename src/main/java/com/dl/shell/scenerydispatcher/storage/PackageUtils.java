/*
 * Stateless static helpers over the package and activity managers. They check whether a package is
 * present, whether a launcher is in front and which other white-listed apps are installed, and
 * they build a store referrer and check a URL. Each call takes the context it needs, so the calls
 * can come in any order.
 */
package com.dl.shell.scenerydispatcher.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String pkgName) {
        // A null or empty name returns false before the package manager is asked at all.
        return !TextUtils.isEmpty(pkgName) && ProcessUtils.getPackageInfo(context, pkgName) != null;
    }

    /**
     * Whether the top task is a home screen; Android tells this to other apps below 5.1 only.
     */
    @SuppressWarnings("deprecation")
    public static boolean isHomeOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is requested; a null or empty list, or a task with no top
        // activity, counts as not home.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        String top = tasks.get(0).topActivity.getPackageName();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The top package is matched against every activity that answers the home intent, so any
        // installed launcher counts.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            if (top.equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The other installed host apps: the white list's packages (WhitelistChecker) but this one.
     */
    public static List<String> getHostPackages(Context context) {
        List<String> hosts = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // The calling app's own package is left out even when it is white-listed itself.
            if (!info.packageName.equals(context.getPackageName())
                    && WhitelistChecker.isInWhitelist(context, info.packageName)) {
                hosts.add(info.packageName);
            }
        }
        return hosts;
    }

    /**
     * The Play Store referrer of a click in this app: utm_source (this app), utm_medium (the kind
     * given) and utm_content (the entry), encoded as one value of the URL's referrer parameter.
     */
    public static String encodeReferrer(Context context, String referrer, String medium) {
        // Encoding the whole query escapes its & and = so it travels as one parameter value;
        // medium m and entry e give utm_source=<pkg>&utm_medium=m&utm_content=e, escaped.
        return Uri.encode("utm_source=" + context.getPackageName() + "&utm_medium=" + medium
                + "&utm_content=" + referrer);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }
}
