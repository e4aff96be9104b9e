package com.dl.shell.grid.download;

import android.content.Context;
import android.content.Intent;

public class AppInstallHelper {

    /**
     * Starts the app's launcher activity; an app without one is not started.
     */
    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
