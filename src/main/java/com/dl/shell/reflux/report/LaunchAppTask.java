package com.dl.shell.reflux.report;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the package's launcher activity. Packages without a launch intent are skipped silently.
 */
final class LaunchAppTask implements Runnable {
    final Context context;
    final String packageName;

    LaunchAppTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // 没有启动入口的应用无法启动
        if (launchIntent == null) {
            return;
        }
        context.startActivity(launchIntent);
    }
}
