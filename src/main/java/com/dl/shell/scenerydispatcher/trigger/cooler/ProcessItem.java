/*
 * Describes one running package for process cleanup: its package name, uid, the pids collected for
 * it, whether it is a system app, and a label and icon that are loaded on demand. An init overload
 * fills the name, uid and system flag from a running process or service record. addPid collects
 * pids, and loadIcon and loadLabel query the package manager only when they are called.
 * TemperatureCooler.killProcesses reads only pkgName from each item.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.storage.ProcessUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcessItem implements Serializable {

    private static final long serialVersionUID = 7812261183770300071L;

    /**
     * 可读标签
     */
    public String label;

    /**
     * 图标
     */
    public Drawable icon;

    /**
     * 包名
     */
    public String pkgName;

    /**
     * Pids are kept in insertion order, and addPid keeps them free of duplicates.
     */
    public ArrayList<Integer> pids = new ArrayList<>();
    public int uid;

    /**
     * 是否是系统程序
     */
    public boolean sys;

    /**
     * The linear contains check compares boxed pids by value, so adding pid 1234 twice leaves a
     * single entry.
     */
    protected void addPid(int pid) {
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }

    /**
     * Returns the pids in reverse insertion order: a list [10, 20, 30] gives {30, 20, 10}, and an
     * empty list gives an empty array.
     */
    public int[] getPidArray() {
        int[] ids = new int[pids.size()];
        // 逆序填充
        int index = ids.length - 1;
        for (Integer pid : pids) {
            ids[index--] = pid;
        }
        return ids;
    }

    /**
     * Overwrites name, uid and sys while leaving pids, label and icon untouched; the system check
     * uses the global SceneryContext, not a passed-in context.
     */
    public void init(String pkgName, ActivityManager.RunningAppProcessInfo processInfo) {
        this.pkgName = pkgName;
        this.uid = processInfo.uid;
        this.sys = ProcessUtils.isSystemApp(SceneryContext.getContext(), this.pkgName);
    }

    /**
     * Same as the process overload, but takes the uid from a running service record.
     */
    public void init(String pkgName, ActivityManager.RunningServiceInfo runningServiceInfo) {
        this.pkgName = pkgName;
        this.uid = runningServiceInfo.uid;
        this.sys = ProcessUtils.isSystemApp(SceneryContext.getContext(), this.pkgName);
    }

    /**
     * Looks the icon up again on every call, then falls back to the platform default app icon when
     * no package info was found or it gave no icon.
     */
    public void loadIcon(Context context) {
        PackageInfo packageInfo = ProcessUtils.getPackageInfo(context, this.pkgName);
        if (packageInfo != null) {
            this.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
        }

        if (this.icon == null) {
            this.icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }

    }

    /**
     * Caches the label after the first successful lookup; when no package info is found it returns
     * pkgName without caching, so the next call tries the lookup again.
     */
    public String loadLabel(Context context) {
        if (!TextUtils.isEmpty(this.label)) {
            return this.label;
        } else {
            PackageInfo packageInfo = ProcessUtils.getPackageInfo(context, this.pkgName);
            if (packageInfo == null) {
                return this.pkgName;
            } else {
                this.label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                return this.label;
            }
        }
    }
}
