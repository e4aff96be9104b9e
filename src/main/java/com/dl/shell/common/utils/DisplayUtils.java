/*
 * Converts dp to pixels and builds intents that open the package installer on an APK saved by the
 * silent download.
 */
package com.dl.shell.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dl.shell.reflux.silentdownload.ApkPathResolver;
import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;

import java.io.File;

public class DisplayUtils {

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds to nearest: at density 1.5, 3 dp is 4.5 and becomes 5,
        // and 10 dp becomes 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the package installer on the APK downloaded for this package and version.
     */
    public static Intent createInstallIntent(String pkgName, String version) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(ApkPathResolver.getApkPath(pkgName, version))),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the intent start from a context that isn't an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createInstallIntentFor(SilentDownloadAppInfo appInfo) {
        return createInstallIntent(appInfo.packageName, appInfo.version);
    }
}
