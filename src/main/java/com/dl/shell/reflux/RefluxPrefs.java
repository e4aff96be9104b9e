/*
 * Stores and reads reflux scene settings, counters and timestamps in SharedPreferences, split
 * between two files per package: a global file, which other packages' code reads through a package
 * context, and a private file used only by the app itself. Setters always write to the calling
 * app's own files with the asynchronous apply(). Getters that take a package name go through
 * getPrefsForPackage, which opens the named package's global file and yields null when that
 * package cannot be opened. syncConfig and getMultiConfig move a whole MultiConfig into and out of
 * a global file with the same keys and defaults as the single-value getters. Every file is opened
 * with MODE_MULTI_PROCESS so that several processes share the values.
 */
package com.dl.shell.reflux;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.storage.MultiConfig;
import com.dl.shell.reflux.config.RefluxScenes;

/**
 * All members are static and the class keeps no cached state, so every call reopens the preference
 * file through the given Context and sees whatever the last apply() left.
 */
public class RefluxPrefs {

    /**
     * A single key in the private file; getConfigJson returns "{}" when nothing has been stored.
     */
    private static final String C_KEY_CONFIG_JSON = "shell_dlsdk_private_key_reflux_config";//所有场景配置的json
    /**
     * A prefix: the package name is appended, giving one document string per package in the
     * private file, "{}" when absent.
     */
    private static final String C_KEY_APP_DOCUMENT = "shell_dlsdk_private_key_reflux_appdocument_";//该App的文档，默认 {}

    /**
     * A prefix in the global file; setSwitch appends a package name and the readers append their
     * last string argument.
     */
    private static final String C_KEY_SWITCH = "sp_global_key_config_switch";//各App的配置开关的key
    private static final String C_KEY_SCENERY_PRIOTITY = "shell_dlsdk_global_key_scenery_priority";//触发场景的优先级配置
    private static final String C_KEY_SCENERY_TIMESTAMP = "shell_dlsdk_global_key_scenery_timestamp";//触发场景配置的时间
    /**
     * A prefix with the scene name appended, so each scene has its own limit, read back as 3 when
     * never set.
     */
    private static final String C_KEY_CONFIG_SIGNLE_COUNT = "sp_global_key_config_single_count";//单个场景的展示次数的总配置
    /**
     * Read back as 8 when never set, both by getTotalCount and by getMultiConfig.
     */
    private static final String C_KEY_REFLUX_TOTAL_COUNT = "sp_global_key_config_totalcount";//Reflux 所有场景的展示次数的总配置
    private static final String C_KEY_REFLUX_INTERVAL = "sp_global_key_config_interval";//全局配置的间隔时间
    private static final String C_KEY_REFLUX_PROTECT_TIME = "sp_global_key_config_protecttime";//漏点保护时间
    /**
     * A prefix with the scene name appended; the caller of getTriggerTime chooses the fallback
     * value.
     */
    private static final String C_KEY_CONFIG_TRIGGERTIME_MARK = "sp_global_key_config_triggertime";//触发时长
    /**
     * One key read two ways: getInstallTime falls back to -1 for any package, getRefluxInstallTime
     * falls back to 0 for the own app.
     */
    private static final String C_KEY_REFLUX_INSTALL_TIME = "sp_global_key_reflux_install_time";//安装时间
    private static final String C_KEY_GLOBAL_TOTAL_HAVESHOWCOUNT = "shell_global_key_scenery_total_haveshowcount";//所有场景总共已经执行过的次数
    private static final String C_KEY_GLOBAL_TOTAL_LATESTTIME = "shell_global_key_scenery_total_latestshowtime";//所有场景里最新一个启动的场景时间
    /**
     * A prefix with the scene name appended; syncConfig and getMultiConfig walk RefluxScenes.ALL
     * to write and read one entry per scene.
     */
    private static final String C_KEY_GLOBAL_SAME_SCENERY_SHOWCOUNT_MARK = "shell_global_key_same_scenery_show_count_";//相同场景已经执行过的次数

    private static final String C_KEY_REFLUX_SWITCH = "shell_dlsdk_private_key_reflux_switch"; //全局开关
    private static final String C_KEY_REFLUX_SHORTCUTS_NUM = "shell_dlsdk_reflux_shortcut_num";//生成的快捷方式的总数
    /**
     * A prefix in the private file with a package name appended, read back as 0 when never set.
     */
    private static final String C_KEY_REFLUX_OP_TIME_MARK = "shell_private_key_scenery_clicktime_";//场景最近一次点击时间标识
    /**
     * A prefix in the private file with a package name appended, read back as "" when never set.
     */
    private static final String C_KEY_REFLUX_SCENE_ENTRY_MARK = "shell_private_key_scenery_clickentry_";//场景最近点击入口标识
    private static final String C_KEY_APP_INSTALL_TIME_MARK = "shell_dlsdk_private_key_flux_install_time_";//某应用的安装时间
    private static final String C_KEY_UNINSTALL_TIME_MARK = "shell_dlsdk_private_key_flux_uninstall_time_";//卸载时间标记
    /**
     * Used as a whole key, not as a prefix, so one value covers all packages; read back as 72 when
     * never set.
     */
    private static final String C_KEY_UNINSTALL_PROTECTTIME_MARK = "shell_dlsdk_private_key_flux_uninstall_protect_time";//卸载保护时间
    private static final String C_KEY_STARTUP_FLAG = "shell_dlsdk_private_key_flux_startup_";//true表示安装后是否已经启动了
    /**
     * A prefix with a package name appended, always written to the calling app's own global file.
     */
    private static final String C_KEY_SHORTCUT_FLAG = "shell_dlsdk_global_key_reflux_shortcut_flag_";//安装点击后生成的Flag

    /**
     * Stored in the private file, read back as 0 when never set.
     */
    private static final String C_KEY_APPMONITOR_RESTART_TIME = "sp_private_key_appmonitor_restart_time";

    /**
     * Evaluated once when the class is initialized, so the logging in syncConfig follows the
     * flag's value at that moment.
     */
    private static final boolean logEnabled = Logger.isLogEnabled();

    /**
     * Integer.MAX_VALUE is returned when no priority was ever stored, the same default
     * getMultiConfig uses.
     */
    public static int getScenePriority(Context context) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getInt(C_KEY_SCENERY_PRIOTITY, Integer.MAX_VALUE);
    }

    public static void setScenePriority(Context context, int priority) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_SCENERY_PRIOTITY, priority).apply();
    }

    /**
     * Paired with getSceneTimestamp, which returns -1 when nothing was stored.
     */
    public static void setSceneTimestamp(Context context, long timestamp) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_SCENERY_TIMESTAMP, timestamp).apply();
    }

    /**
     * Each scene name gives a separate key, so setting one scene's count leaves the others
     * unchanged.
     */
    public static void setSingleCount(Context context, String sceneName, int count) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_CONFIG_SIGNLE_COUNT + sceneName, count).apply();
    }

    /**
     * Copies a MultiConfig into the global file of pkgName; for another package the file is
     * reached through that package's context, and when the package cannot be opened nothing is
     * written and no error is raised. All values go through one editor and a single apply(), so
     * the batch lands together rather than key by key.
     */
    public static void syncConfig(Context context, String pkgName, MultiConfig multiConfig) {
        SharedPreferences sharedPreference = getPrefsForPackage(context, pkgName, C_GLOBAL_SUFFIX);
        if (sharedPreference != null) {
            // Only a logging pass; a scene missing from mSceneHaveShowCount prints as null here.
            if (logEnabled) {
                Logger.debug(C_TAG, "sync data");
                Logger.debug(C_TAG, "multiConfige.priority=" + multiConfig.priority);
                Logger.debug(C_TAG, "multiConfige.timeStamp=" + multiConfig.timeStamp);
                Logger.debug(C_TAG, "multiConfige.generalShowCount=" + multiConfig.generalShowCount);
                Logger.debug(C_TAG, "multiConfige.generalShowGap=" + multiConfig.generalShowGap);
                Logger.debug(C_TAG, "multiConfige.generalProtectTime=" + multiConfig.generalProtectTime);
                Logger.debug(C_TAG, "multiConfige.totalHaveShowCount=" + multiConfig.totalHaveShowCount);
                Logger.debug(C_TAG, "multiConfige.totalLatestShowTime=" + multiConfig.totalLatestShowTime);

                for (int j = 0; j < RefluxScenes.ALL.length; j++) {
                    String sceneName = RefluxScenes.ALL[j];
                    Logger.debug(C_TAG, "sceneName=" + sceneName);
                    Logger.debug(C_TAG, "multiConfig.mSceneHaveShowCount=" + multiConfig.mSceneHaveShowCount.get(sceneName));
                }
            }
            // One editor collects every put below so that one apply() publishes them all.
            SharedPreferences.Editor editor = sharedPreference.edit();
            //基础信息 [C_GLOBAL_SUFFIX]
            editor.putInt(C_KEY_SCENERY_PRIOTITY, multiConfig.priority);
            editor.putLong(C_KEY_SCENERY_TIMESTAMP, multiConfig.timeStamp);
            editor.putInt(C_KEY_REFLUX_TOTAL_COUNT, multiConfig.generalShowCount);
            editor.putLong(C_KEY_REFLUX_INTERVAL, multiConfig.generalShowGap);
            editor.putLong(C_KEY_REFLUX_PROTECT_TIME, multiConfig.generalProtectTime);
            editor.putInt(C_KEY_GLOBAL_TOTAL_HAVESHOWCOUNT, multiConfig.totalHaveShowCount);
            editor.putLong(C_KEY_GLOBAL_TOTAL_LATESTTIME, multiConfig.totalLatestShowTime);

            //个性化场景参数
            for (int j = 0; j < RefluxScenes.ALL.length; j++) {
                String sceneName = RefluxScenes.ALL[j];
                Integer sameSceneCount = multiConfig.mSceneHaveShowCount.get(sceneName);
                // A scene absent from the map is skipped, which avoids unboxing a null Integer and
                // leaves that scene's stored count as it was instead of setting it to 0.
                if (sameSceneCount != null)
                    editor.putInt(C_KEY_GLOBAL_SAME_SCENERY_SHOWCOUNT_MARK + sceneName, sameSceneCount);
            }
            // apply() updates the in-memory values at once and writes to disk later, so a crash
            // right after may lose the write.
            editor.apply();
        }
    }

    /**
     * The flag is always written to the calling app's own global file, whatever package name is
     * passed.
     */
    public static void setSwitch(Context context, String pkgName, boolean flag) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putBoolean(C_KEY_SWITCH + pkgName, flag).apply();
    }

    /**
     * Reads from the named package's global file; returns false both when the key is absent and
     * when that package cannot be opened.
     */
    public static boolean getSwitch(Context context, String pkgName, String sceneName) {
        SharedPreferences sharedPreference = getPrefsForPackage(context, pkgName, C_GLOBAL_SUFFIX);
        if (sharedPreference != null) {
            return sharedPreference.getBoolean(C_KEY_SWITCH + sceneName, false);
        }
        return false;
    }

    public static long getSceneTimestamp(Context context) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getLong(C_KEY_SCENERY_TIMESTAMP, -1);
    }

    /**
     * Reads the calling app's own global file under the switch prefix plus the given name, false
     * when never set.
     */
    public static boolean isSwitchOn(Context context, String sceneName) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getBoolean(C_KEY_SWITCH + sceneName, false);
    }

    public static void setTotalCount(Context context, int count) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_REFLUX_TOTAL_COUNT, count).apply();
    }

    /**
     * With nothing stored the limit is 8, matching the default in getMultiConfig.
     */
    public static int getTotalCount(Context context) {
        int defaultTotalCount = 8;
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getInt(C_KEY_REFLUX_TOTAL_COUNT, defaultTotalCount);
    }

    /**
     * With nothing stored every scene's limit is 3.
     */
    public static int getSingleCount(Context context, String sceneName) {
        int defaultSingleCount = 3;
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getInt(C_KEY_CONFIG_SIGNLE_COUNT + sceneName, defaultSingleCount);
    }

    /**
     * getPackagePrefs opens the same file as getPrefs, so this flag lands in the own global file
     * keyed by the package name.
     */
    public static void setShortcutFlag(Context context, String packageName, boolean status) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putBoolean(C_KEY_SHORTCUT_FLAG + packageName, status).apply();
    }

    /**
     * Reads the flag from packageName's global file, keyed by the sceneName argument, and gives
     * false when that package cannot be opened.
     */
    public static boolean getShortcutFlag(Context context, String packageName, String sceneName) {
        SharedPreferences sharedPreference = getPrefsForPackage(context, packageName, C_GLOBAL_SUFFIX);
        if (sharedPreference != null)
            return sharedPreference.getBoolean(C_KEY_SHORTCUT_FLAG + sceneName, false);
        return false;
    }

    /**
     * Reads only the calling app's own global file, keyed by the package name that setShortcutFlag
     * used.
     */
    public static boolean hasShortcutFlag(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getBoolean(C_KEY_SHORTCUT_FLAG + packageName, false);
    }

    public static void setShortcutNum(Context context, int num) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_REFLUX_SHORTCUTS_NUM, num).apply();
    }

    /**
     * Reads the own global file, 0 before any count is stored.
     */
    public static int getShortcutNum(Context context) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getInt(C_KEY_REFLUX_SHORTCUTS_NUM, 0);
    }

    /**
     * The stored int is widened to long; an unreachable package also yields 0, the same as "no
     * shortcuts".
     */
    public static long getShortcutNumOf(Context context, String packageName) {
        SharedPreferences sharedPreference = getPrefsForPackage(context, packageName, C_GLOBAL_SUFFIX);
        if (sharedPreference == null)
            return 0;
        return sharedPreference.getInt(C_KEY_REFLUX_SHORTCUTS_NUM, 0);
    }

    /**
     * Returns -1 both for a missing key and for a package that cannot be opened, so callers cannot
     * tell the two apart.
     */
    public static long getInstallTime(Context context, String packageName) {
        SharedPreferences sharedPreference = getPrefsForPackage(context, packageName, C_GLOBAL_SUFFIX);
        if (null == sharedPreference)
            return -1;
        return sharedPreference.getLong(C_KEY_REFLUX_INSTALL_TIME, -1);
    }

    public static void setInstallTime(Context context, long time) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_REFLUX_INSTALL_TIME, time).apply();
    }

    /**
     * Same key as getInstallTime but for the own app only, with 0 as the fallback instead of -1.
     */
    public static long getRefluxInstallTime(Context context) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getLong(C_KEY_REFLUX_INSTALL_TIME, 0);
    }

    /**
     * Kept in the private file and off until setRefluxSwitch(true) has run.
     */
    public static boolean isRefluxSwitchOn(Context context) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getBoolean(C_KEY_REFLUX_SWITCH, false);
    }

    public static void setRefluxSwitch(Context context, boolean flag) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putBoolean(C_KEY_REFLUX_SWITCH, flag).apply();
    }

    /**
     * Returns "" when no entry was recorded for the package.
     */
    public static String getClickEntry(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getString(C_KEY_REFLUX_SCENE_ENTRY_MARK + packageName, "");
    }

    public static void setClickEntry(Context context, String packageName, String operateEntry) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putString(C_KEY_REFLUX_SCENE_ENTRY_MARK + packageName, operateEntry).apply();
    }

    /**
     * The fallback is the caller's defaultTTime, so each scene can have its own default.
     */
    public static long getTriggerTime(Context context, String sceneName, long defaultTTime) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getLong(C_KEY_CONFIG_TRIGGERTIME_MARK + sceneName, defaultTTime);
    }

    public static void setTriggerTime(Context context, String sceneName, long triggerTime) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_CONFIG_TRIGGERTIME_MARK + sceneName, triggerTime).apply();
    }

    /**
     * Per-package click time from the private file, 0 when never recorded.
     */
    public static long getClickTime(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getLong(C_KEY_REFLUX_OP_TIME_MARK + packageName, 0);
    }

    public static void setClickTime(Context context, String packageName, long operateTime) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_REFLUX_OP_TIME_MARK + packageName, operateTime).apply();
    }

    /**
     * The default is an int 3 widened to long by getLong, the same value getMultiConfig uses.
     */
    public static long getInterval(Context context) {
        int defaultInterval = 3;
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getLong(C_KEY_REFLUX_INTERVAL, defaultInterval);
    }

    public static void setInterval(Context context, long interval) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_REFLUX_INTERVAL, interval).apply();
    }

    /**
     * Falls back to 6 when never set, matching getMultiConfig.
     */
    public static long getProtectTime(Context context) {
        long defaultProtectTime = 6;
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getLong(C_KEY_REFLUX_PROTECT_TIME, defaultProtectTime);
    }

    public static void setProtectTime(Context context, long protectTime) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_REFLUX_PROTECT_TIME, protectTime).apply();
    }

    /**
     * Returns 0 when no install time was recorded for the package.
     */
    public static long getAppInstallTime(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getLong(C_KEY_APP_INSTALL_TIME_MARK + packageName, 0);
    }

    public static void setAppInstallTime(Context context, String packageName, long installTime) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_APP_INSTALL_TIME_MARK + packageName, installTime).apply();
    }

    /**
     * Paired with getRestartTime, which reads the same key from the same private file.
     */
    public static void setAppMonitorRestartTime(Context context, long time) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_APPMONITOR_RESTART_TIME, time).apply();
    }

    public static long getRestartTime(Context context) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getLong(C_KEY_APPMONITOR_RESTART_TIME, 0);
    }

    /**
     * Stored as an int rather than a long, and 72 is returned when never set.
     */
    public static int getUninstallProtectTime(Context context) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getInt(C_KEY_UNINSTALL_PROTECTTIME_MARK, 72);
    }

    public static void setUninstallProtectTime(Context context, int uninstallProtectTime) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_UNINSTALL_PROTECTTIME_MARK, uninstallProtectTime).apply();
    }

    /**
     * Returns 0 when no uninstall time was recorded for the package.
     */
    public static long getAppUninstallTime(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getLong(C_KEY_UNINSTALL_TIME_MARK + packageName, 0);
    }

    public static void setUninstallTime(Context context, String packageName, long uninstallTime) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_UNINSTALL_TIME_MARK + packageName, uninstallTime).apply();
    }

    /**
     * Pairs with getTotalShowCount; syncConfig also overwrites this key when it copies a
     * MultiConfig.
     */
    public static void setSceneTotalShowCount(Context context, int count) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_GLOBAL_TOTAL_HAVESHOWCOUNT, count).apply();
    }

    public static int getTotalShowCount(Context context) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getInt(C_KEY_GLOBAL_TOTAL_HAVESHOWCOUNT, 0);
    }

    /**
     * Stored under the key that getLatestShowTime reads and syncConfig overwrites.
     */
    public static void setLatestShowTime(Context context, long latestStartTime) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putLong(C_KEY_GLOBAL_TOTAL_LATESTTIME, latestStartTime).apply();
    }

    public static long getLatestShowTime(Context context) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getLong(C_KEY_GLOBAL_TOTAL_LATESTTIME, 0);
    }

    /**
     * Per-scene count under the same key that getMultiConfig reads for every scene in
     * RefluxScenes.ALL.
     */
    public static void setSameSceneShowCount(Context context, String sceneName, int count) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        sharedPreference.edit().putInt(C_KEY_GLOBAL_SAME_SCENERY_SHOWCOUNT_MARK + sceneName, count).apply();
    }

    public static int getSameSceneShowCount(Context context, String sceneName) {
        SharedPreferences sharedPreference = getPrefs(context, C_GLOBAL_SUFFIX);
        return sharedPreference.getInt(C_KEY_GLOBAL_SAME_SCENERY_SHOWCOUNT_MARK + sceneName, 0);
    }

    /**
     * Passes the own package name, so getPrefsForPackage takes its same-package branch and reads
     * through getPrefs.
     */
    public static MultiConfig getCurrentConfig(Context context) {
        return getMultiConfig(context, context.getPackageName());
    }

    /**
     * Builds a MultiConfig from packageName's global file, or returns null when that package
     * cannot be opened. Missing keys take the same defaults as the single getters: priority
     * Integer.MAX_VALUE, timestamp -1, show count 8, gap 3, protect time 6, counters and times 0.
     */
    public static MultiConfig getMultiConfig(Context context, String packageName) {
        SharedPreferences prefsForPackage = getPrefsForPackage(context, packageName, C_GLOBAL_SUFFIX);
        if (prefsForPackage == null)
            return null;

        MultiConfig multiConfig = new MultiConfig();

        multiConfig.packageName = packageName;

        //基础信息
        multiConfig.priority = prefsForPackage.getInt(C_KEY_SCENERY_PRIOTITY, Integer.MAX_VALUE);
        multiConfig.timeStamp = prefsForPackage.getLong(C_KEY_SCENERY_TIMESTAMP, -1);
        multiConfig.generalShowCount = prefsForPackage.getInt(C_KEY_REFLUX_TOTAL_COUNT, 8);
        multiConfig.generalShowGap = prefsForPackage.getLong(C_KEY_REFLUX_INTERVAL, 3);
        multiConfig.generalProtectTime = prefsForPackage.getLong(C_KEY_REFLUX_PROTECT_TIME, 6);
        multiConfig.totalHaveShowCount = prefsForPackage.getInt(C_KEY_GLOBAL_TOTAL_HAVESHOWCOUNT, 0);
        multiConfig.totalLatestShowTime = prefsForPackage.getLong(C_KEY_GLOBAL_TOTAL_LATESTTIME, 0);

        //个性化场景参数
        for (int j = 0; j < RefluxScenes.ALL.length; j++) {
            String sceneName = RefluxScenes.ALL[j];
            int haveShowCount = prefsForPackage.getInt(C_KEY_GLOBAL_SAME_SCENERY_SHOWCOUNT_MARK + sceneName, 0);
            multiConfig.mSceneHaveShowCount.put(sceneName, haveShowCount);
        }
        return multiConfig;
    }

    /**
     * 获取本应用的跨进程Pre
     */
    private static SharedPreferences getPrefs(Context context, String type) {
        // The file name is the package name followed by the suffix, so for package p and
        // C_GLOBAL_SUFFIX the file is p + "_shell_dlsdk_reflux_global".
        return context.getSharedPreferences(context.getPackageName() + type, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取全局的跨进程的多进程Pre:maybe null
     * @param type 容器
     */
    private static SharedPreferences getPrefsForPackage(Context context, String inPackageName, String type) {
        // Stays null if the package context cannot be created, which is why callers check for
        // null.
        SharedPreferences sharedPreferences = null;
        // For the own package no package context is needed, so this branch never returns null.
        if (TextUtils.equals(context.getPackageName(), inPackageName))
            sharedPreferences = getPrefs(context, type);
        else {
            Context packageContext;
            try {
                // Any Throwable, including NameNotFoundException for a package that is not
                // installed, makes the method return null instead of propagating.
                packageContext = context.createPackageContext(inPackageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (Throwable e) {
                return sharedPreferences;
            }
            // The file name is built from the target package name, so it matches the name that
            // package's own getPrefs uses for the same suffix.
            sharedPreferences = packageContext.getSharedPreferences(inPackageName + type, Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferences;
    }

    /**
     * 获取本应用的多进程Pre
     */
    public static SharedPreferences getPackagePrefs(Context context, String type) {
        // Opens the same file as getPrefs; it is public so that other classes can reach either
        // suffix of the own app.
        return context.getSharedPreferences(context.getPackageName() + type, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Returns "{}" when no document was stored for the package.
     */
    public static String getAppDocument(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getString(C_KEY_APP_DOCUMENT + packageName, "{}");
    }

    public static void setAppDocument(Context context, String packageName, String appDocument) {
        // Qualified with the class name, but it is the same getPackagePrefs call used elsewhere.
        SharedPreferences sharedPreference = RefluxPrefs.getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putString(C_KEY_APP_DOCUMENT + packageName, appDocument).apply();
    }

    /**
     * False until setStartupFlag has stored true for that package.
     */
    public static boolean getStartupFlag(Context context, String packageName) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getBoolean(C_KEY_STARTUP_FLAG + packageName, false);
    }

    public static void setStartupFlag(Context context, String packageName, boolean flag) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putBoolean(C_KEY_STARTUP_FLAG + packageName, flag).apply();
    }

    /**
     * The string is stored as given, without parsing, so invalid JSON is kept as well.
     */
    public static void setConfigJson(Context context, String configContent) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        sharedPreference.edit().putString(C_KEY_CONFIG_JSON, configContent).apply();
    }

    public static String getConfigJson(Context context) {
        SharedPreferences sharedPreference = getPackagePrefs(context, C_PRIVATE_SUFFIX);
        return sharedPreference.getString(C_KEY_CONFIG_JSON, "{}");
    }

    /**
     * Log tag used by the debug output in syncConfig.
     */
    private static final String C_TAG = "Reflux";
    /**
     * Suffix of the private file, used for values that only the own app reads.
     */
    private static final String C_PRIVATE_SUFFIX = "_shell_dlsdk_reflux_private";  //跨进程单应用内部私有
    /**
     * Suffix of the global file, the one getPrefsForPackage opens for other packages.
     */
    private static final String C_GLOBAL_SUFFIX = "_shell_dlsdk_reflux_global";  //跨进程使用的全局配置

}
