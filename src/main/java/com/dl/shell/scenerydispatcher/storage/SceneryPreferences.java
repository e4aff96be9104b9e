/*
 * Stores scenery-dispatcher state in two SharedPreferences files for each package. One file ends
 * in "_shell_scenerydispatcher_private" and holds cloud config, pull times and click records,
 * always opened through the caller's own context. The other ends in
 * "_shell_scenerydispatcher_global" and holds show limits and show history that other host
 * packages read and write. getRemotePrefs reaches another host's global file, and every remote
 * caller handles its null result. getLocalMultiConfig and getMultiConfig copy a global file into a
 * MultiConfig, saveMultiConfig writes one into a host's file, and propagateShowRecord copies the
 * local show counters to each host package.
 */
package com.dl.shell.scenerydispatcher.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneNames;

import java.util.List;

/**
 * Shell 场景存储类
 */
public class SceneryPreferences {

    /**
     * Read once when the class loads; every Logger call in this class is guarded by it, so debug
     * logging cannot be switched on or off while the process runs.
     */
    public static final boolean debugEnabled = Logger.isDebug();

    /**
     * Builds the file name from the caller's own package plus the suffix. For example, package
     * "a.b" with "_shell_scenerydispatcher_global" opens "a.b_shell_scenerydispatcher_global".
     * MODE_MULTI_PROCESS makes the framework reload the file when another process has changed it,
     * which the cross-host sharing below relies on.
     */
    private static SharedPreferences getPackagePrefs(Context context, String packageSuffix) {
        String name = context.getPackageName() + packageSuffix;
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 读取指定宿主app的共享配置, 非本应用时通过其包上下文获取, 失败返回 null
     */
    private static SharedPreferences getRemotePrefs(Context hostContext, String hostPkgName, String packageSuffix) {
        // For the caller's own package no package context is needed, and the result is the same
        // file getPackagePrefs opens.
        if (TextUtils.equals(hostContext.getPackageName(), hostPkgName)) {
            return getPackagePrefs(hostContext, packageSuffix);
        }
        Context context;
        // Any failure, including a package that is not installed (NameNotFoundException), is
        // turned into null, so callers must treat null as "host unreachable".
        try {
            context = hostContext.createPackageContext(hostPkgName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (Throwable e) {
            return null;
        }
        // The name is built from the host's package name rather than the caller's, so it matches
        // the file that host opens with getPackagePrefs through its own context.
        String name = hostPkgName + packageSuffix;
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Builds the same file name as getPackagePrefs; in this class it opens only the private file.
     */
    public static SharedPreferences getSharedPrefs(Context context, String packageSuffix) {
        String name = context.getPackageName() + packageSuffix;
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The whitelist is kept as a JSON array string; WhitelistChecker parses it with JSONArray.
     */
    public static void setWhitelist(Context context, String whitelist) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putString("shell_private_key_config_whitelist", whitelist).apply();
    }

    public static String getWhitelist(Context context) {
        // The default "[]" lets WhitelistChecker parse an empty array when no cloud whitelist has
        // been stored yet.
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getString("shell_private_key_config_whitelist", "[]");
    }

    public static void setPeriodTaskRestartTime(Context context, long time) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putLong("shell_private_key_periodtask_restarttime", time).apply();
    }

    public static long getPeriodTaskRestartTime(Context context) {
        // Returns 0 when never set, so a caller comparing against the current time sees the
        // restart time as far in the past.
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getLong("shell_private_key_periodtask_restarttime", 0);
    }

    public static void setSceneConfig(Context context, String sceneConfig) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putString("_shell_private_key_scenery_config", sceneConfig).apply();
    }

    public static String getSceneConfig(Context context) {
        // Defaults to an empty JSON object string rather than null when no scene config has been
        // saved.
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getString("_shell_private_key_scenery_config", "{}");
    }

    /**
     * Each keyId has its own key; keyId 3 writes "shell_private_key_latestpulltime_3", so pull
     * times for different ids never overwrite each other.
     */
    public static void setLatestPullTime(Context context, int keyId, long time) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        String key = "shell_private_key_latestpulltime_" + keyId;
        prefs.edit().putLong(key, time).apply();
    }

    public static long getLatestPullTime(Context context, int keyId) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        return prefs.getLong("shell_private_key_latestpulltime_" + keyId, 0);
    }

    public static void setWifiSsids(Context context, String wifiSsids) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putString("shell_private_key_wifi_ssids", wifiSsids).apply();
    }

    public static String getWifiSsids(Context context) {
        // Returns an empty string, not null, when nothing is stored.
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getString("shell_private_key_wifi_ssids", "");
    }

    public static void setCloudAddata(Context context, String cloudAddata) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putString("shell_private_key_cloud_addata", cloudAddata).apply();
    }

    public static String getCloudAddata(Context context) {
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getString("shell_private_key_cloud_addata", "");
    }

    /**
     * Written to the global file rather than the private one so that other hosts can read it
     * through getRemoteInstallTime.
     */
    public static void setSceneryInstallTime(Context context, long time) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putLong("shell_global_key_scenery_install_time", time).apply();
    }

    public static long getSceneryInstallTime(Context context) {
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getLong("shell_global_key_scenery_install_time", 0);
    }

    /**
     * Yields -1 both when the host's file cannot be opened and when the host never stored an
     * install time, so a caller cannot tell those cases apart.
     */
    public static long getRemoteInstallTime(Context context, String pkgName) {
        SharedPreferences prefs = getRemotePrefs(context, pkgName, "_shell_scenerydispatcher_global");
        return prefs != null ? prefs.getLong("shell_global_key_scenery_install_time", -1L) : -1;
    }

    /**
     * Priority and timestamp have no plain getter here; they are read back only through
     * getLocalMultiConfig and getMultiConfig.
     */
    public static void setPriority(Context context, int priority) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putInt("shell_global_key_scenery_priority", priority).apply();
    }

    public static void setTimestamp(Context context, long timestamp) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putLong("shell_global_key_scenery_timestamp", timestamp).apply();
    }

    public static void setShowGap(Context context, long showgap) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putLong("shell_global_key_config_showgap", showgap).apply();
    }

    public static long getShowGap(Context context) {
        // The same default appears in getLocalMultiConfig and getMultiConfig, so a change here
        // must be repeated there or the two readers disagree.
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getLong("shell_global_key_config_showgap", 21600000L);
    }

    public static void setNewUserProtectTime(Context context, long newUserProtectTime) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putLong("shell_global_key_config_newuserprotecttime", newUserProtectTime).apply();
    }

    public static long getNewUserProtectTime(Context context) {
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getLong("shell_global_key_config_newuserprotecttime", 21600000L);
    }

    public static void setConfigCount(Context context, int configCount) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putInt("shell_global_key_config_count", configCount).apply();
    }

    public static int getConfigCount(Context context) {
        // The default 24 is repeated in both MultiConfig readers and must stay in step with them.
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getInt("shell_global_key_config_count", 24);
    }

    public static void setOriginDialog(Context context, boolean originDialog) {
        // The key string is spelled exactly as it is, and existing stored values are found only
        // under that spelling.
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putBoolean("shell_global_key_config_orgin_dialog", originDialog).apply();
    }

    public static boolean isOriginDialog(Context context) {
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getBoolean("shell_global_key_config_orgin_dialog", false);
    }

    public static void setOriginNoneDialog(Context context, boolean originNoneDialog) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putBoolean("shell_global_key_config_orgin_none_dialog", originNoneDialog).apply();
    }

    public static boolean isOriginNoneDialog(Context context) {
        // Defaults to true, unlike isOriginDialog which defaults to false, so an unset file
        // enables this flag only.
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getBoolean("shell_global_key_config_orgin_none_dialog", true);
    }

    /**
     * The key is suffixed with the scene name. saveMultiConfig and propagateShowRecord write these
     * same keys into other hosts, so the suffix must match the names in SceneNames.names.
     */
    public static void setSameSceneShowTime(Context context, String sceneName, long time) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putLong("shell_global_key_same_scenery_show_time_" + sceneName, time).apply();
    }

    public static long getSameSceneShowTime(Context context, String sceneName) {
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getLong("shell_global_key_same_scenery_show_time_" + sceneName, 0L);
    }

    public static void setSameSceneShowCount(Context context, String sceneName, int sceneShowCount) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putInt("shell_global_key_same_scenery_show_count_" + sceneName, sceneShowCount).apply();
    }

    public static int getSameSceneShowCount(Context context, String sceneName) {
        // 0 means the scene has never been shown, or its count was never synced from another host.
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getInt("shell_global_key_same_scenery_show_count_" + sceneName, 0);
    }

    public static void setTotalShowCount(Context context, int count) {
        // Counts shows across all scenes, unlike the per-scene counters above.
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putInt("shell_global_key_scenery_total_haveshowcount", count).apply();
    }

    public static int getTotalShowCount(Context context) {
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getInt("shell_global_key_scenery_total_haveshowcount", 0);
    }

    public static void setTotalLatestShowTime(Context context, long time) {
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putLong("shell_global_key_scenery_total_latestshowtime", time).apply();
    }

    public static long getTotalLatestShowTime(Context context) {
        return getPackagePrefs(context, "_shell_scenerydispatcher_global").getLong("shell_global_key_scenery_total_latestshowtime", 0L);
    }

    public static void setSceneConfigCount(Context context, String sceneName, int sceneConfigCount) {
        // Stored per scene under its own key prefix in the global file.
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putInt("shell_global_key_scenery_config_count_" + sceneName, sceneConfigCount).apply();
    }

    public static void setSceneConfigSwitch(Context context, String sceneName, boolean isOn) {
        // Written to the global file so that other packages can query it through
        // isSceneConfigSwitchOn.
        getPackagePrefs(context, "_shell_scenerydispatcher_global").edit().putBoolean("shell_global_key_scenery_config_switch_" + sceneName, isOn).apply();
    }

    /**
     * Reads the switch from the named host's file, not the caller's. It returns false both when
     * that host is unreachable and when the switch was never set.
     */
    public static boolean isSceneConfigSwitchOn(Context context, String hostPkgName, String sceneName) {
        SharedPreferences prefs = getRemotePrefs(context, hostPkgName, "_shell_scenerydispatcher_global");
        return prefs != null && prefs.getBoolean("shell_global_key_scenery_config_switch_" + sceneName, false);
    }

    /**
     * Overwrites the limits and counters in remoteName's global file with the values in
     * multiConfige. If the file cannot be opened, nothing is written and no error is reported.
     */
    public static void saveMultiConfig(Context context, String remoteName, MultiConfig multiConfige) {
        SharedPreferences prefs = getRemotePrefs(context, remoteName, "_shell_scenerydispatcher_global");
        if (prefs == null) return;
        if (debugEnabled) {
            Logger.log("ShellScene", "sync data");
            Logger.log("ShellScene", "multiConfige.priority=" + multiConfige.priority);
            Logger.log("ShellScene", "multiConfige.timeStamp=" + multiConfige.timeStamp);
            Logger.log("ShellScene", "multiConfige.generalShowCount=" + multiConfige.generalShowCount);
            Logger.log("ShellScene", "multiConfige.generalShowGap=" + multiConfige.generalShowGap);
            Logger.log("ShellScene", "multiConfige.generalProtectTime=" + multiConfige.generalProtectTime);
            Logger.log("ShellScene", "multiConfige.totalHaveShowCount=" + multiConfige.totalHaveShowCount);
            Logger.log("ShellScene", "multiConfige.totalLatestShowTime=" + multiConfige.totalLatestShowTime);
            for (String sceneName : SceneNames.names) {
                Logger.log("ShellScene", "sceneName=" + sceneName);
                // String.valueOf prints "null" for scenes missing from the map instead of
                // throwing.
                Logger.log("ShellScene", "multiConfig.mSceneHaveShowCount=" + String.valueOf(multiConfige.mSceneHaveShowCount.get(sceneName)));
                Logger.log("ShellScene", "multiConfig.mSceneLastShowTime=" + String.valueOf(multiConfige.mSceneLastShowTime.get(sceneName)));
            }
        }
        // A single editor is used so that all fields are committed together by the one apply() at
        // the end.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("shell_global_key_scenery_priority", multiConfige.priority);
        editor.putLong("shell_global_key_scenery_timestamp", multiConfige.timeStamp);
        editor.putInt("shell_global_key_config_count", multiConfige.generalShowCount);
        editor.putLong("shell_global_key_config_showgap", multiConfige.generalShowGap);
        editor.putLong("shell_global_key_config_newuserprotecttime", multiConfige.generalProtectTime);
        editor.putInt("shell_global_key_scenery_total_haveshowcount", multiConfige.totalHaveShowCount);
        editor.putLong("shell_global_key_scenery_total_latestshowtime", multiConfige.totalLatestShowTime);

        for (String sceneName : SceneNames.names) {
            Integer sceneShowCount = multiConfige.mSceneHaveShowCount.get(sceneName);
            // Scenes missing from the map are skipped, which leaves the target host's existing
            // counters for them untouched. The check also prevents unboxing a null Integer.
            if (sceneShowCount != null) {
                editor.putInt("shell_global_key_same_scenery_show_count_" + sceneName, sceneShowCount);
            }
            Long lastShowTime = multiConfige.mSceneLastShowTime.get(sceneName);
            if (lastShowTime != null) {
                editor.putLong("shell_global_key_same_scenery_show_time_" + sceneName, lastShowTime);
            }
        }
        editor.apply();
    }

    /**
     * Snapshots the caller's own global file. When a key is missing, the priority defaults to
     * Integer.MAX_VALUE and the timestamp to -1. Both maps get an entry for every name in
     * SceneNames.names, defaulting to 0, so a config read here and passed to saveMultiConfig
     * overwrites every scene counter.
     */
    public static MultiConfig getLocalMultiConfig(Context context) {
        SharedPreferences prefs = getPackagePrefs(context, "_shell_scenerydispatcher_global");
        // getPackagePrefs goes straight to getSharedPreferences, so this branch is reached only if
        // that call returns null.
        if (prefs == null) return null;
        MultiConfig multiConfige = new MultiConfig();
        multiConfige.packageName = context.getPackageName();
        multiConfige.priority = prefs.getInt("shell_global_key_scenery_priority", Integer.MAX_VALUE);
        multiConfige.timeStamp = prefs.getLong("shell_global_key_scenery_timestamp", -1);
        multiConfige.generalShowCount = prefs.getInt("shell_global_key_config_count", 24);
        multiConfige.generalShowGap = prefs.getLong("shell_global_key_config_showgap", 21600000L);
        multiConfige.generalProtectTime = prefs.getLong("shell_global_key_config_newuserprotecttime", 21600000L);
        multiConfige.totalHaveShowCount = prefs.getInt("shell_global_key_scenery_total_haveshowcount", 0);
        multiConfige.totalLatestShowTime = prefs.getLong("shell_global_key_scenery_total_latestshowtime", 0L);

        for (String sceneName : SceneNames.names) {
            multiConfige.mSceneHaveShowCount.put(sceneName, prefs.getInt("shell_global_key_same_scenery_show_count_" + sceneName, 0));
            multiConfige.mSceneLastShowTime.put(sceneName, prefs.getLong("shell_global_key_same_scenery_show_time_" + sceneName, 0L));
        }
        return multiConfige;
    }

    /**
     * Same snapshot as getLocalMultiConfig, but read through getRemotePrefs. It returns null when
     * the host is unreachable, and packageName is set to the requested host.
     */
    public static MultiConfig getMultiConfig(Context context, String remoteName) {
        SharedPreferences prefs = getRemotePrefs(context, remoteName, "_shell_scenerydispatcher_global");
        if (prefs == null) return null;
        MultiConfig multiConfige = new MultiConfig();
        multiConfige.packageName = remoteName;
        multiConfige.priority = prefs.getInt("shell_global_key_scenery_priority", Integer.MAX_VALUE);
        multiConfige.timeStamp = prefs.getLong("shell_global_key_scenery_timestamp", -1);
        multiConfige.generalShowCount = prefs.getInt("shell_global_key_config_count", 24);
        multiConfige.generalShowGap = prefs.getLong("shell_global_key_config_showgap", 21600000L);
        multiConfige.generalProtectTime = prefs.getLong("shell_global_key_config_newuserprotecttime", 21600000L);
        multiConfige.totalHaveShowCount = prefs.getInt("shell_global_key_scenery_total_haveshowcount", 0);
        multiConfige.totalLatestShowTime = prefs.getLong("shell_global_key_scenery_total_latestshowtime", 0L);

        for (String sceneName : SceneNames.names) {
            multiConfige.mSceneHaveShowCount.put(sceneName, prefs.getInt("shell_global_key_same_scenery_show_count_" + sceneName, 0));
            multiConfige.mSceneLastShowTime.put(sceneName, prefs.getLong("shell_global_key_same_scenery_show_time_" + sceneName, 0L));
        }
        return multiConfige;
    }

    /**
     * After a show, copies the caller's total counters and the counters for this one scene into
     * every package returned by PackageUtils.getHostPackages, skipping hosts whose file cannot be
     * opened. Counters for other scenes are not copied.
     */
    public static void propagateShowRecord(Context context, String sceneryName) {
        List<String> hostPkgNames = PackageUtils.getHostPackages(context);
        if (hostPkgNames == null || hostPkgNames.isEmpty()) return;
        // The four values are read once before the loop, so every host receives the same snapshot
        // even if the local values change during the loop.
        int totalShowCount = getTotalShowCount(context);
        long totalLatestShowTime = getTotalLatestShowTime(context);
        int singleShowCount = getSameSceneShowCount(context, sceneryName);
        long singleLatestShowTime = getSameSceneShowTime(context, sceneryName);
        if (debugEnabled) {
            Logger.log("ShellScene", "新场景弹出，场景点的展示时间和次数到其他宿主app");
        }
        for (String pkgName : hostPkgNames) {
            SharedPreferences prefs = getRemotePrefs(context, pkgName, "_shell_scenerydispatcher_global");
            if (prefs == null) continue;
            // Each value goes through its own editor and apply(), so each write is committed on
            // its own rather than as one batch.
            prefs.edit().putInt("shell_global_key_scenery_total_haveshowcount", totalShowCount).apply();
            prefs.edit().putLong("shell_global_key_scenery_total_latestshowtime", totalLatestShowTime).apply();
            prefs.edit().putInt("shell_global_key_same_scenery_show_count_" + sceneryName, singleShowCount).apply();
            prefs.edit().putLong("shell_global_key_same_scenery_show_time_" + sceneryName, singleLatestShowTime).apply();
            if (debugEnabled) {
                Logger.log("ShellScene", "pkgName " + pkgName);
                Logger.log("ShellScene", "totalShowCount " + totalShowCount);
                Logger.log("ShellScene", "totalLatestShowTime " + totalLatestShowTime);
                Logger.log("ShellScene", "singleShowCount " + singleShowCount);
                Logger.log("ShellScene", "singleLatestShowTime " + singleLatestShowTime);
            }
        }
    }

    public static void setPullSuccessTime(Context context, long time) {
        // Pull success, pull failure and pull attempt times are kept under three separate keys,
        // each defaulting to 0 when unset.
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putLong("shell_private_key_pullsuccess_clienttime", time).apply();
    }

    public static long getPullSuccessTime(Context context) {
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getLong("shell_private_key_pullsuccess_clienttime", 0);
    }

    public static void setPullFailTime(Context context, long time) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putLong("shell_private_key_pullfail_clienttime", time).apply();
    }

    public static long getPullFailTime(Context context) {
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getLong("shell_private_key_pullfail_clienttime", 0);
    }

    public static void setPullTime(Context context, long time) {
        getSharedPrefs(context, "_shell_scenerydispatcher_private").edit().putLong("shell_private_key_pull_clienttime", time).apply();
    }

    public static long getPullTime(Context context) {
        return getSharedPrefs(context, "_shell_scenerydispatcher_private").getLong("shell_private_key_pull_clienttime", 0);
    }

    /**
     * Click records are keyed by package name, e.g. "shell_private_key_scenery_clicktime_" +
     * pkgName, so each package keeps its own click time, entry and types.
     */
    public static void setClickTime(Context context, String pkgName, long time) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        String key = "shell_private_key_scenery_clicktime_" + pkgName;
        prefs.edit().putLong(key, time).apply();
    }

    public static long getClickTime(Context context, String pkgName) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        return prefs.getLong("shell_private_key_scenery_clicktime_" + pkgName, 0);
    }

    public static void setClickEntry(Context context, String pkgName, String clickEntry) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        String key = "shell_private_key_scenery_clickentry_" + pkgName;
        prefs.edit().putString(key, clickEntry).apply();
    }

    public static String getClickEntry(Context context, String pkgName) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        // Returns an empty string, not null, when no click entry was stored for the package.
        return prefs.getString("shell_private_key_scenery_clickentry_" + pkgName, "");
    }

    public static int getClickContentType(Context context, String pkgName) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        // Returns 0 when no content type was stored for the package; the button type below follows
        // the same rule.
        return prefs.getInt("shell_private_key_scenery_clickcontenttype_" + pkgName, 0);
    }

    public static int getClickBtnType(Context context, String pkgName) {
        SharedPreferences prefs = getSharedPrefs(context, "_shell_scenerydispatcher_private");
        return prefs.getInt("shell_private_key_scenery_clickbtntype_" + pkgName, 0);
    }
}
