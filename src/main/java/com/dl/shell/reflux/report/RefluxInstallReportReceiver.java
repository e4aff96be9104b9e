package com.dl.shell.reflux.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxPrefs;
import com.dl.shell.reflux.thread.MainThreadHandler;

import java.net.URI;

/**
 * Handles package add and remove broadcasts. Upgrades (EXTRA_REPLACING true) are ignored for both.
 */
public class RefluxInstallReportReceiver extends BroadcastReceiver {
    protected static final boolean debug = Logger.isDebugEnabled();

    public static void onPackageAdded(Context context, Intent intent) {
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // 忽略升级安装
        if (!isReplacing) {
            // The data string has the form "package:<name>", so the scheme-specific part is the
            // package name.
            String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();
            if (debug) {
                Logger.debug("Reflux", "应用安装 " + intent.getAction()
                        + ", 包名 " + packageName);
            }
            // Install time is recorded for every non-upgrade install, whether or not it was
            // credited to a click. RecommendManager compares it with the uninstall time.
            if (!TextUtils.isEmpty(packageName)) {
                // 先处理安装转化上报
                long clickTime = RefluxPrefs.getClickTime(context, packageName);
                // An install is credited only if the click was less than 24 hours ago (86,400,000
                // ms) and a click entry was saved.
                if (clickTime > 0) {
                    // 有点击时间
                    if ((System.currentTimeMillis() - clickTime) < DateUtils.DAY_IN_MILLIS) {
                        // 24小时内有点击
                        String clickEntry = RefluxPrefs.getClickEntry(context, packageName);
                        if (!TextUtils.isEmpty(clickEntry)) {
                            // 有点击来源
                            SceneReporter.reportInstall(context, packageName, clickEntry);
                            // 安装成功后3秒启动
                            scheduleStartApp(context, packageName);
                        }

                    }
                }

                // 记录安装时间
                RefluxPrefs.setAppInstallTime(context, packageName, System.currentTimeMillis());
            }
        }
    }

    /**
     * Launches only when the package's startup flag is set. The launch runs on the main thread
     * 3000 ms later.
     */
    private static void scheduleStartApp(Context context, String packageName) {
        boolean isStartup = RefluxPrefs.getStartupFlag(context, packageName);
        if(debug) {
            Logger.debug("Reflux", isStartup + " start up "+packageName+" after 3 seconds");
        }
        if (isStartup) {
            MainThreadHandler.getHandler().postDelayed(new LaunchAppTask(context, packageName), 3000L);
        }
    }

    /**
     * Records the uninstall time. RecommendManager uses it to hold back apps removed soon after
     * install.
     */
    private void onPackageRemoved(Context context, Intent intent) {
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // 忽略升级安装
        if (!isReplacing) {
            String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();
            if (debug) {
                Logger.debug("Reflux", "应用卸载 " + intent.getAction()
                        + ", 包名 " + packageName);
            }
            if (!TextUtils.isEmpty(packageName)) {
                // 记录卸载时间
                RefluxPrefs.setUninstallTime(context, packageName, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            onPackageAdded(context, intent);
        } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
            onPackageRemoved(context, intent);
        }
    }
}
